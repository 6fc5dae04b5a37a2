/*
 * Checks that the protocol's game and move lines parse into their fields and that malformed lines
 * throw ClobberProtocolException.
 */
package kt.game.clobber.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DescriptionTest {

	@Test
	public void wellFormedLinesAreRead() throws Exception {
		// Rows, columns, then 1 for mustStart.
		ClobberGameDescription game = new ClobberGameDescription("4 7 1");
		assertEquals(4, game.rows);
		assertEquals(7, game.cols);
		assertTrue(game.mustStart);
		assertEquals("1 2 1 3", new ClobberMoveDescription("1 2 1 3").toString());
	}

	@Test
	public void malformedLinesAreRejected() {
		// the first four are game lines, the rest move lines
		String[] lines = { "4 7 2", "4 7", "4 7 0 1", "a 7 0", "1 2 1", "1 2 1 3 4", "1 x 1 3", "End" };
		for (int i = 0; i < lines.length; i++) {
			try {
				if (i < 4)
					new ClobberGameDescription(lines[i]);
				else
					new ClobberMoveDescription(lines[i]);
				// Reached only when parsing succeeded; fail's AssertionError is no
				// ClobberProtocolException, so the empty catch does not hide it.
				fail(lines[i]);
			} catch (ClobberProtocolException e) {
			}
		}
	}
}
