/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite;

import cgsuite.util.CacheInput;
import cgsuite.util.CacheOutput;
import cgsuite.util.Cacheable;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Canonical short games. A table keeps one entry per value, numbered in the order made, with the
 * sorted numbers of its left and right options; a game is its number, so equal values are equal
 * games. Comparisons and sums are remembered. Not safe for two calculating threads at once.
 */
public final class CanonicalGame implements Game, Cacheable {

	private static ArrayList games = new ArrayList();
	private static ArrayList lefts = new ArrayList();
	private static ArrayList rights = new ArrayList();
	private static HashMap numbers = new HashMap(); // options as text -> number
	private static HashMap leqs = new HashMap();
	private static HashMap sums = new HashMap();
	/** Games read by readFromCache, by their number in the stream, until restoreGameDatabase. */
	private static HashMap unresolved = new HashMap();

	public static final CanonicalGame ZERO = get(intern(new int[0], new int[0]));

	/** Only set once more, by restoreGameDatabase, for a game read by readFromCache. */
	private int number;

	private CanonicalGame(int number) {
		this.number = number;
	}

	private static CanonicalGame get(int g) {
		return (CanonicalGame) games.get(g);
	}

	private static int[] left(int g) {
		return (int[]) lefts.get(g);
	}

	private static int[] right(int g) {
		return (int[]) rights.get(g);
	}

	/**
	 * The number of the game with these sorted options, which must be canonical as a whole.
	 */
	private static int intern(int[] left, int[] right) {
		String key = Arrays.toString(left) + "|" + Arrays.toString(right);
		Integer g = (Integer) numbers.get(key);
		if (g == null) {
			g = Integer.valueOf(games.size());
			lefts.add(left);
			rights.add(right);
			games.add(new CanonicalGame(g.intValue()));
			numbers.put(key, g);
		}
		return g.intValue();
	}

	private static void checkKernelState() {
		Context.getActiveContext().checkKernelState();
	}

	/**
	 * G <= H unless some G^L has H <= G^L or some H^R has H^R <= G.
	 */
	private static boolean leq(int g, int h) {
		if (g == h)
			return true;
		Long key = Long.valueOf(((long) g << 32) | h);
		Boolean known = (Boolean) leqs.get(key);
		if (known != null)
			return known.booleanValue();
		checkKernelState();
		boolean result = true;
		int[] gl = left(g), hr = right(h);
		for (int i = 0; result && i < gl.length; i++)
			result = !leq(h, gl[i]);
		for (int i = 0; result && i < hr.length; i++)
			result = !leq(hr[i], g);
		leqs.put(key, Boolean.valueOf(result));
		return result;
	}

	/**
	 * Compares x with the game {left | right} of canonical options: x <= it when below, else it <= x.
	 * Answers are kept in seen, which stays good while the options change but not the value.
	 */
	private static boolean leqForm(int x, boolean below, int[] left, int[] right, HashMap seen) {
		Integer key = Integer.valueOf(below ? x : -1 - x);
		Boolean known = (Boolean) seen.get(key);
		if (known != null)
			return known.booleanValue();
		checkKernelState();
		boolean result = true;
		int[] xOptions = below ? left(x) : right(x);
		int[] formOptions = below ? right : left;
		for (int i = 0; result && i < xOptions.length; i++)
			result = !leqForm(xOptions[i], !below, left, right, seen);
		for (int i = 0; result && i < formOptions.length; i++)
			result = below ? !leq(formOptions[i], x) : !leq(x, formOptions[i]);
		seen.put(key, Boolean.valueOf(result));
		return result;
	}

	/**
	 * Drops repeated options and those dominated by another: for Left the lesser, for Right the
	 * greater. The result is sorted.
	 */
	private static int[] undominated(int[] options, boolean forLeft) {
		int[] kept = new int[options.length];
		int count = 0;
		for (int i = 0; i < options.length; i++) {
			boolean dropped = false;
			for (int j = 0; !dropped && j < options.length; j++) {
				if (options[j] == options[i])
					dropped = j < i;
				else
					dropped = forLeft ? leq(options[i], options[j]) : leq(options[j], options[i]);
			}
			if (!dropped)
				kept[count++] = options[i];
		}
		int[] result = Arrays.copyOf(kept, count);
		Arrays.sort(result);
		return result;
	}

	private static int[] replace(int[] options, int index, int[] with) {
		int[] result = new int[options.length - 1 + with.length];
		int count = 0;
		for (int i = 0; i < options.length; i++) {
			if (i != index)
				result[count++] = options[i];
		}
		System.arraycopy(with, 0, result, count, with.length);
		return result;
	}

	/**
	 * The options with one reversible option bypassed, or null when none reverses: a Left option
	 * reverses through a Right option at or below the game {left | right}, a Right option through a
	 * Left option at or above it.
	 */
	private static int[] bypassOne(int[] options, boolean forLeft, int[] left, int[] right, HashMap seen) {
		for (int i = 0; i < options.length; i++) {
			int[] replies = forLeft ? right(options[i]) : left(options[i]);
			for (int j = 0; j < replies.length; j++) {
				if (leqForm(replies[j], forLeft, left, right, seen))
					return undominated(replace(options, i, forLeft ? left(replies[j]) : right(replies[j])), forLeft);
			}
		}
		return null;
	}

	/**
	 * The number of {left | right} for canonical options: dominated options are dropped and
	 * reversible ones bypassed until none is left.
	 */
	private static int canonical(int[] left, int[] right) {
		HashMap seen = new HashMap();
		left = undominated(left, true);
		right = undominated(right, false);
		while (true) {
			int[] bypassed = bypassOne(left, true, left, right, seen);
			if (bypassed != null) {
				left = bypassed;
				continue;
			}
			bypassed = bypassOne(right, false, left, right, seen);
			if (bypassed == null)
				return intern(left, right);
			right = bypassed;
		}
	}

	/**
	 * G + H = {G^L + H, G + H^L | G^R + H, G + H^R}.
	 */
	private static int plus(int g, int h) {
		if (g == ZERO.number)
			return h;
		if (h == ZERO.number)
			return g;
		Long key = Long.valueOf(((long) Math.min(g, h) << 32) | Math.max(g, h));
		Integer known = (Integer) sums.get(key);
		if (known != null)
			return known.intValue();
		int sum = canonical(sumOptions(left(g), h, g, left(h)), sumOptions(right(g), h, g, right(h)));
		sums.put(key, Integer.valueOf(sum));
		return sum;
	}

	private static int[] sumOptions(int[] gOptions, int h, int g, int[] hOptions) {
		int[] result = new int[gOptions.length + hOptions.length];
		for (int i = 0; i < gOptions.length; i++)
			result[i] = plus(gOptions[i], h);
		for (int i = 0; i < hOptions.length; i++)
			result[gOptions.length + i] = plus(g, hOptions[i]);
		return result;
	}

	static CanonicalGame fromOptions(CanonicalGame[] left, CanonicalGame[] right) {
		return get(canonical(numbers(left), numbers(right)));
	}

	private static int[] numbers(CanonicalGame[] games) {
		int[] result = new int[games.length];
		for (int i = 0; i < games.length; i++)
			result[i] = games[i].number;
		return result;
	}

	public boolean leq(CanonicalGame h) {
		return leq(number, h.number);
	}

	public CanonicalGame plus(CanonicalGame h) {
		return get(plus(number, h.number));
	}

	public boolean equals(Object o) {
		return (o instanceof CanonicalGame) && ((CanonicalGame) o).number == number;
	}

	public int hashCode() {
		return number;
	}

	/**
	 * Brace notation, {left options | right options}, with 0 for the game without options.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		append(sb, number);
		return sb.toString();
	}

	private static void append(StringBuffer sb, int g) {
		if (g == ZERO.number) {
			sb.append('0');
			return;
		}
		sb.append('{');
		appendAll(sb, left(g));
		sb.append('|');
		appendAll(sb, right(g));
		sb.append('}');
	}

	private static void appendAll(StringBuffer sb, int[] options) {
		for (int i = 0; i < options.length; i++) {
			if (i > 0)
				sb.append(',');
			append(sb, options[i]);
		}
	}

	public void writeToCache(CacheOutput co) throws IOException {
		co.writeInt(number);
	}

	public boolean equalsCacheKey(CacheInput ci) throws IOException {
		return ci.readInt() == number;
	}

	/**
	 * The stream holds the game's number in the table written next; the game returned gets its
	 * value when restoreGameDatabase reads that table.
	 */
	public static Object readFromCache(CacheInput ci) throws IOException {
		Integer written = Integer.valueOf(ci.readInt());
		CanonicalGame game = (CanonicalGame) unresolved.get(written);
		if (game == null) {
			game = new CanonicalGame(-1);
			unresolved.put(written, game);
		}
		return game;
	}

	/**
	 * Writes the table: its size, then each game's left and right option numbers.
	 */
	public static void writeGameDatabase(DataOutput out) throws IOException {
		out.writeInt(games.size());
		for (int g = 0; g < games.size(); g++) {
			writeNumbers(out, left(g));
			writeNumbers(out, right(g));
		}
	}

	/**
	 * Adds the games of a written table to this one, and gives the games read by readFromCache
	 * their values.
	 */
	public static void restoreGameDatabase(DataInput in) throws IOException {
		int[] now = new int[in.readInt()];
		for (int g = 0; g < now.length; g++) {
			int[] left = readNumbers(in, now);
			now[g] = intern(left, readNumbers(in, now));
		}
		for (Iterator it = unresolved.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			((CanonicalGame) entry.getValue()).number = now[((Integer) entry.getKey()).intValue()];
		}
		unresolved.clear();
	}

	private static void writeNumbers(DataOutput out, int[] options) throws IOException {
		out.writeInt(options.length);
		for (int i = 0; i < options.length; i++)
			out.writeInt(options[i]);
	}

	private static int[] readNumbers(DataInput in, int[] now) throws IOException {
		int[] options = new int[in.readInt()];
		for (int i = 0; i < options.length; i++)
			options[i] = now[in.readInt()];
		Arrays.sort(options);
		return options;
	}
}
