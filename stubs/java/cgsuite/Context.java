/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite;

import cgsuite.util.Cache;

/**
 * The environment calculations run in: the primary cache, and a check that may stop a long
 * calculation.
 */
public abstract class Context {

	private static volatile Context activeContext = new DefaultContext();

	public static Context getActiveContext() {
		return activeContext;
	}

	public static void setActiveContext(Context context) {
		activeContext = context;
	}

	/**
	 * Called often during long calculations; a subclass may throw here to stop one.
	 */
	public void checkKernelState() {
	}

	public abstract Cache getPrimaryCache();

	public static class DefaultContext extends Context {

		private Cache primaryCache = new Cache();

		public DefaultContext() {
		}

		public Cache getPrimaryCache() {
			return primaryCache;
		}
	}
}
