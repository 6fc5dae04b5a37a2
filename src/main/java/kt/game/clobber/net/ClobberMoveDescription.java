/*
 * Converts a move to and from the four-integer text line that the protocol exchanges. The string
 * constructor parses the fields in the same r1 c1 r2 c2 order that toString writes them.
 */
package kt.game.clobber.net;

import java.util.StringTokenizer;

import kt.game.clobber.ClobberMove;

/**
 * Converts between a ClobberMove and its textual form
 * used by the ClobberProtocol class
 *
 */

public class ClobberMoveDescription {
	
	private ClobberMove cm;
	
	public ClobberMoveDescription(ClobberMove cm) {
		this.cm = cm;
	}
	
	public ClobberMoveDescription(String s) throws ClobberProtocolException {
		StringTokenizer st = new StringTokenizer(s);
		try {
			int r1 = new Integer(st.nextToken());
			int c1 = new Integer(st.nextToken());
			int r2 = new Integer(st.nextToken());
			int c2 = new Integer(st.nextToken());
			// Extra tokens are rejected, so "1 2 1 3 4" fails. Missing or non-numeric tokens fail
			// the same way, through the catch.
			if(st.hasMoreTokens()) throw new Exception();
			this.cm = new ClobberMove(r1, c1, r2, c2);
		} catch (Exception e) {
			throw new ClobberProtocolException("Illegal move string");
		}
	}
	
	public String toString() {
		return "" + cm.r1 + " " + cm.c1 + " " + cm.r2 + " " + cm.c2;
	}
	
	public ClobberMove toClobberMove() {
		return cm;
	}
}
