/*
 * Checks the order of precedence in Config: command-line flags beat the properties file, which
 * beats the built-in defaults.
 */
package kt.game.clobber;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void flagsOverrideTheFileWhichOverridesTheDefaults() throws Exception {
		File file = File.createTempFile("clobber", ".properties");
		file.deleteOnExit();
		FileWriter writer = new FileWriter(file);
		writer.write("Games-To-Play=7\nVerbosity=3\nServer-Host=file.host\n");
		writer.close();
		// The asserts show that a single-dash flag is ignored, an empty value keeps the default,
		// and a colon works as a separator.
		Config.initialize(file.getPath(), new String[] { "--Games-To-Play=5", "--Sleep-Interval=", "-Verbosity=2", "--Server-Host:flag.host" });
		Config config = Config.getConfig();
		assertEquals(5, config.gamesToPlay);
		assertEquals(3, config.verbosity);
		assertEquals("flag.host", config.serverHost);
		assertEquals(1000, config.sleepInterval);
		assertEquals(1236, config.serverPort);
	}
}
