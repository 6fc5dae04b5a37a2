/*
 * Parses the server's game-start line, which must hold exactly three whitespace-separated
 * integers: rows, columns and a start flag of 1 or 0. Any other shape becomes a
 * ClobberProtocolException.
 */
package kt.game.clobber.net;

import java.util.StringTokenizer;

/**
 * Provides access to the game parameters during initialization 
 */

public class ClobberGameDescription {
	public int rows, cols;
	public boolean mustStart;
	
	public ClobberGameDescription(String s) throws ClobberProtocolException {
		StringTokenizer st = new StringTokenizer(s);
		try {
			rows = new Integer(st.nextToken());
			cols = new Integer(st.nextToken());
			int startFirst = new Integer(st.nextToken());
			// For example, "5 6 1" gives a 5 by 6 board on which this side moves first.
			if(startFirst == 1) mustStart = true;
			else if(startFirst == 0) mustStart = false;
			else throw new Exception();
			if(st.hasMoreTokens()) throw new Exception();
		} catch (Exception e) {
			throw new ClobberProtocolException("Illegal game initiation string!");
		}
	}
}
