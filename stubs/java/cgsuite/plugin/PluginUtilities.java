/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.plugin;

import cgsuite.util.Grid;

public class PluginUtilities {

	/**
	 * The character at index i of chars becomes value i, matched regardless of case.
	 */
	public static Grid stringsToGrid(String[] lines, String chars, int bitsPerEntry) throws MethodInvocationException {
		int cols = lines.length == 0 ? 0 : lines[0].length();
		Grid grid = new Grid(lines.length, cols, bitsPerEntry);
		String lowerChars = chars.toLowerCase();
		for (int row = 0; row < lines.length; row++) {
			if (lines[row].length() != cols)
				throw new MethodInvocationException("Rows of unequal length");
			for (int col = 0; col < cols; col++) {
				int value = lowerChars.indexOf(Character.toLowerCase(lines[row].charAt(col)));
				if (value < 0)
					throw new MethodInvocationException("Unknown character: " + lines[row].charAt(col));
				grid.putAt(row, col, value);
			}
		}
		return grid;
	}
}
