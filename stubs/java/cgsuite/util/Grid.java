/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A board of small ints. Directions 0..3 are up, right, down and left.
 */
public class Grid implements Cacheable, Cloneable {

	private static final int[] ROW_SHIFT = { -1, 0, 1, 0 };
	private static final int[] COLUMN_SHIFT = { 0, 1, 0, -1 };

	private int rows;
	private int cols;
	private byte[] squares;

	public Grid(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		this.squares = new byte[rows * cols];
	}

	/**
	 * The last argument is the library's bits per square; here every square holds a byte.
	 */
	public Grid(int rows, int cols, int bitsPerEntry) {
		this(rows, cols);
	}

	public Object clone() {
		Grid copy = new Grid(rows, cols);
		copy.squares = (byte[]) squares.clone();
		return copy;
	}

	public Object clone(int bitsPerEntry) {
		return clone();
	}

	public int getNumRows() {
		return rows;
	}

	public int getNumColumns() {
		return cols;
	}

	public int getAt(int row, int col) {
		return squares[row * cols + col];
	}

	public void putAt(int row, int col, int value) {
		squares[row * cols + col] = (byte) value;
	}

	public boolean isValidShift(int row, int col, int dir, int dist) {
		int r = row + getRowShift(dir, dist);
		int c = col + getColumnShift(dir, dist);
		return r >= 0 && r < rows && c >= 0 && c < cols;
	}

	public static int getRowShift(int dir, int dist) {
		return ROW_SHIFT[dir] * dist;
	}

	public static int getColumnShift(int dir, int dist) {
		return COLUMN_SHIFT[dir] * dist;
	}

	/**
	 * The orthogonally connected groups of squares that differ from background, each cut to its
	 * bounding box in a grid of its own whose other squares hold fill. A grid that is one group
	 * comes back as itself.
	 */
	public Grid[] decompose(int background, int fill) {
		int[] group = new int[squares.length]; // 0 while in no group, else the group's number
		List boxes = new ArrayList(); // each group's top, left, bottom and right
		int[] stack = new int[squares.length];
		for (int start = 0; start < squares.length; start++) {
			if (squares[start] == background || group[start] != 0)
				continue;
			int[] box = { rows, cols, -1, -1 };
			boxes.add(box);
			group[start] = boxes.size();
			int count = 0;
			stack[count++] = start;
			while (count > 0) {
				int square = stack[--count];
				int row = square / cols, col = square % cols;
				box[0] = Math.min(box[0], row);
				box[1] = Math.min(box[1], col);
				box[2] = Math.max(box[2], row);
				box[3] = Math.max(box[3], col);
				for (int dir = 0; dir < 4; dir++) {
					int next = square + ROW_SHIFT[dir] * cols + COLUMN_SHIFT[dir];
					if (isValidShift(row, col, dir, 1) && squares[next] != background && group[next] == 0) {
						group[next] = group[start];
						stack[count++] = next;
					}
				}
			}
		}
		if (boxes.size() == 1)
			return new Grid[] { this };
		Grid[] parts = new Grid[boxes.size()];
		for (int i = 0; i < parts.length; i++) {
			int[] box = (int[]) boxes.get(i);
			parts[i] = new Grid(box[2] - box[0] + 1, box[3] - box[1] + 1);
			Arrays.fill(parts[i].squares, (byte) fill);
		}
		for (int square = 0; square < squares.length; square++) {
			if (group[square] != 0) {
				int[] box = (int[]) boxes.get(group[square] - 1);
				parts[group[square] - 1].putAt(square / cols - box[0], square % cols - box[1], squares[square]);
			}
		}
		return parts;
	}

	/**
	 * The square of symmetry t (0..7) at (row, col): t's bits transpose, mirror the rows and mirror
	 * the columns.
	 */
	private int transformedAt(int t, int row, int col) {
		int r = (t & 1) == 0 ? row : col;
		int c = (t & 1) == 0 ? col : row;
		return getAt((t & 2) == 0 ? r : rows - 1 - r, (t & 4) == 0 ? c : cols - 1 - c);
	}

	/**
	 * True when some rotation or reflection of this grid equals other.
	 */
	public boolean equalsSymmetryInvariant(Grid other) {
		for (int t = 0; t < 8; t++) {
			boolean transpose = (t & 1) != 0;
			if (other.rows != (transpose ? cols : rows) || other.cols != (transpose ? rows : cols))
				continue;
			boolean equal = true;
			for (int row = 0; equal && row < other.rows; row++)
				for (int col = 0; equal && col < other.cols; col++)
					equal = other.getAt(row, col) == transformedAt(t, row, col);
			if (equal)
				return true;
		}
		return false;
	}

	/**
	 * The least hash of the eight rotations and reflections, so grids equal under
	 * equalsSymmetryInvariant hash alike.
	 */
	public int hashCodeSymmetryInvariant() {
		int least = Integer.MAX_VALUE;
		for (int t = 0; t < 8; t++) {
			int height = (t & 1) == 0 ? rows : cols, width = (t & 1) == 0 ? cols : rows;
			int hash = height * 31 + width;
			for (int row = 0; row < height; row++)
				for (int col = 0; col < width; col++)
					hash = hash * 31 + transformedAt(t, row, col);
			least = Math.min(least, hash);
		}
		return least;
	}

	public void writeToCache(CacheOutput co) throws IOException {
		co.writeInt(rows);
		co.writeInt(cols);
		for (int i = 0; i < squares.length; i++)
			co.writeByte(squares[i]);
	}

	public static Object readFromCache(CacheInput ci) throws IOException {
		Grid grid = new Grid(ci.readInt(), ci.readInt());
		for (int i = 0; i < grid.squares.length; i++)
			grid.squares[i] = ci.readByte();
		return grid;
	}

	public boolean equalsCacheKey(CacheInput ci) throws IOException {
		return equalsSymmetryInvariant((Grid) readFromCache(ci));
	}
}
