/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite.util;

import java.io.IOException;

/**
 * A key or value a Cache can write; its class also has a static readFromCache(CacheInput) that
 * reads it back.
 */
public interface Cacheable {

	public void writeToCache(CacheOutput co) throws IOException;

	public boolean equalsCacheKey(CacheInput ci) throws IOException;
}
