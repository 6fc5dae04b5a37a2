/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite;

import cgsuite.util.Cache;

import java.util.Collection;
import java.util.Iterator;

/**
 * A short game given by its options, each a game of the subclass's own kind.
 */
public abstract class AbstractShortGame implements Game {

	public abstract Collection getLeftOptions();

	public abstract Collection getRightOptions();

	/**
	 * The canonical form {values of the left options | values of the right options}; each option's
	 * value comes from its own canonicalize(). Looked up in the active context's primary cache first,
	 * and put there once computed.
	 */
	public CanonicalGame canonicalize() {
		Cache cache = Context.getActiveContext().getPrimaryCache();
		CanonicalGame value = (CanonicalGame) cache.get(this);
		if (value == null) {
			value = CanonicalGame.fromOptions(values(getLeftOptions()), values(getRightOptions()));
			cache.put(this, value);
		}
		return value;
	}

	private static CanonicalGame[] values(Collection options) {
		CanonicalGame[] values = new CanonicalGame[options.size()];
		int i = 0;
		for (Iterator it = options.iterator(); it.hasNext(); )
			values[i++] = ((AbstractShortGame) it.next()).canonicalize();
		return values;
	}
}
