/*
 * Checks that a context's primary cache survives a round trip through a file. Canonicalizing one
 * board fills the cache, which is written out, read into a fresh context and compared by entry
 * count and value. A later load from a missing file must leave the cache unchanged.
 */
package kt.game.clobber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cgsuite.CanonicalGame;
import cgsuite.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import org.junit.Test;

public class CGSuiteCustomContextTest {

	@Test
	public void cacheWrittenAndLoadedBackKeepsItsValues() throws Exception {
		Config.initialize("clobber.properties", new String[] { "--Verbosity=0" });
		CGSuiteCustomContext written = new CGSuiteCustomContext();
		// Made active so canonicalize stores the board and each option it visits in this context's
		// cache, which is why the size check expects more than ten entries.
		Context.setActiveContext(written);
		ClobberPosition position = new ClobberPosition(new String[] { "LRL.", "RLLR", ".RLR" });
		CanonicalGame value = position.canonicalize();
		File file = File.createTempFile("clobber", ".cache");
		file.deleteOnExit();
		written.writeCacheToStream(new FileOutputStream(file));

		CGSuiteCustomContext loaded = new CGSuiteCustomContext();
		loaded.loadCacheFromURI(file.toURI());
		assertTrue(loaded.getPrimaryCache().size() > 10);
		assertEquals(written.getPrimaryCache().size(), loaded.getPrimaryCache().size());
		assertEquals(value, loaded.getPrimaryCache().get(position));
		assertEquals(value.toString(), loaded.getPrimaryCache().get(position).toString());

		loaded.loadCacheFromURI(new URI("file:target/no-such-cache"));
		assertEquals(written.getPrimaryCache().size(), loaded.getPrimaryCache().size());
	}
}
