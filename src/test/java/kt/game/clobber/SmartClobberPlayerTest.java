/*
 * Checks the smart player wrapped in SlowPlayerManager. With 10000 as the last argument it must
 * find the one winning move. With 1 it must still answer within two seconds with a legal move for
 * the side asked.
 */
package kt.game.clobber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kt.game.RandomPlayer;
import kt.game.Side;
import kt.game.SlowPlayerManager;

import org.junit.Before;
import org.junit.Test;

public class SmartClobberPlayerTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so Config is initialized whatever order the tests run in.
		Config.initialize("clobber.properties", new String[] { "--Verbosity=0" });
	}

	@Test
	public void picksTheOnlyWinningMove() throws Exception {
		// of Left's seven moves only (1,2) takes (1,1) leaves a position Right loses
		ClobberPosition position = new ClobberPosition(new String[] { "RL.L", "LRLR" });
		SlowPlayerManager player = new SlowPlayerManager(new SmartClobberPlayer(), new RandomPlayer(), 10000);
		assertEquals("ClobberMove(1, 2; 1, 1)", player.makeMove(position, Side.LEFT).toString());
	}

	@Test
	public void answersSoonWithALegalMoveWhenTimeRunsOut() {
		ClobberPosition position = new ClobberPosition(10, 10);
		SlowPlayerManager player = new SlowPlayerManager(new SmartClobberPlayer(), new RandomPlayer(), 1);
		long start = System.currentTimeMillis();
		ClobberMove move = (ClobberMove) player.makeMove(position, Side.RIGHT);
		assertTrue(System.currentTimeMillis() - start < 2000);
		assertTrue(move.isValid(position));
		// The moved stone must be Right's, since Right was asked to move.
		assertEquals(ClobberPosition.SQUARE_R, position.getGrid().getAt(move.r1, move.c1));
	}
}
