/*
 * Tests Clobber boards through their canonical values: a board of separate groups sums their
 * values, a board and its inverse cancel, and a star is fuzzy. Move legality is checked with and
 * without a board, and an illegal move costs its maker the game.
 */
package kt.game.clobber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cgsuite.CanonicalGame;
import cgsuite.plugin.MethodInvocationException;

import kt.game.Game;
import kt.game.Move;
import kt.game.Player;
import kt.game.Position;
import kt.game.RandomPlayer;
import kt.game.Side;

import org.junit.Test;

public class ClobberPositionTest {

	static CanonicalGame value(String... lines) throws MethodInvocationException {
		return new ClobberPosition(lines).canonicalize();
	}

	@Test
	public void boardOfTwoGroupsIsTheSumOfItsGroups() throws Exception {
		// LLR is up, {0|*}, and RL is star; their sum is {0,*|0}
		assertEquals("{0|{0|0}}", value("LLR").toString());
		// R and L share the last column under the dot, so they form a group apart from LLR.
		assertEquals("{0,{0|0}|0}", value("LLR.", "...R", "...L").toString());
		// RL and LR are both star, so LR serves as the value of the bottom group.
		assertEquals(value("LLR").plus(value("LR")), value("LLR", "...", "RL."));
	}

	@Test
	public void boardPlusItsInverseIsZero() throws Exception {
		ClobberPosition position = new ClobberPosition(new String[] { "LRRL", "RLRL", ".LRR" });
		CanonicalGame inverse = ((ClobberPosition) position.getInverse()).canonicalize();
		// Guards against a board that is zero by itself, where the sum check would prove nothing.
		assertFalse(CanonicalGame.ZERO.equals(position.canonicalize()));
		assertEquals(CanonicalGame.ZERO, position.canonicalize().plus(inverse));
	}

	@Test
	public void lrIsFuzzy() throws Exception {
		assertFalse(value("LR").leq(CanonicalGame.ZERO));
		assertFalse(CanonicalGame.ZERO.leq(value("LR")));
		assertTrue(CanonicalGame.ZERO.leq(value("LR", "..", "RL")));
	}

	@Test
	public void illegalMoveLosesForItsMaker() {
		// A diagonal step, so illegal on any board.
		final Move illegal = new ClobberMove(0, 0, 1, 1);
		Player cheat = new Player() {
			public Move makeMove(Position pos, Side side) {
				return illegal;
			}
		};
		Game game = new Game(new RandomPlayer(), cheat, new ClobberPosition(3, 3), null);
		game.start();
		assertEquals(Side.RIGHT, game.getLoser());
		// With the players swapped the cheat plays Left and must lose as Left.
		game = new Game(cheat, new RandomPlayer(), new ClobberPosition(3, 3), null);
		game.start();
		assertEquals(Side.LEFT, game.getLoser());
	}

	@Test
	public void moveValidity() throws Exception {
		ClobberPosition position = new ClobberPosition(new String[] { "LRL", "L.R" });
		assertTrue(new ClobberMove(0, 0, 0, 1).isValid(position));
		// Without a board only the coordinates count: non-negative, distinct and orthogonally
		// adjacent, so far-off squares still pass.
		assertTrue(new ClobberMove(5, 5, 5, 6).isValid(null));
		assertFalse(new ClobberMove(-1, 0, 0, 0).isValid(null));
		assertFalse(new ClobberMove(0, 0, 1, 1).isValid(null));
		assertFalse(new ClobberMove(0, 0, 0, 0).isValid(null));
		// On this two-row board (1,2) to (2,2) leaves the grid; the next two fail for moving onto
		// one's own colour and onto an empty square.
		assertFalse(new ClobberMove(1, 2, 2, 2).isValid(position));
		assertFalse(new ClobberMove(0, 0, 1, 0).isValid(position));
		assertFalse(new ClobberMove(1, 0, 1, 1).isValid(position));
		assertTrue(new ClobberMove(1, 2, 0, 2).isValid(position));
	}
}
