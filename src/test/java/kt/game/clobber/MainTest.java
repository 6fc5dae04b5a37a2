/*
 * Runs the program end to end with its output captured. The tests cover self-play, play against a
 * server on a daemon thread over loopback, a refused duplicate name, and the cache timing run.
 * Each is judged by counting or matching the printed lines.
 */
package kt.game.clobber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gameserver.ClobberGameServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import kt.game.clobber.net.ClobberProtocol;
import kt.game.clobber.net.ClobberProtocolException;

import org.junit.Test;

public class MainTest {

	interface Job {
		void run() throws Exception;
	}

	/**
	 * Runs the job and returns what it printed.
	 */
	static String printedBy(Job job) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The capturing stream flushes on every println, and the finally restores System.out even
		// when the job throws.
		System.setOut(new PrintStream(printed, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Runs Main with the given flags after short-game ones, and returns what it printed.
	 */
	static String runMain(String... flags) throws Exception {
		// Four fixed flags come first, then the caller's; the cache path names no existing file.
		String[] args = new String[flags.length + 4];
		System.arraycopy(flags, 0, args, 4, flags.length);
		args[0] = "--Cache-URL=target/no-such-cache";
		args[1] = "--Client-Time-To-Move=20";
		args[2] = "--Sleep-Interval=0";
		args[3] = "--Verbosity=1";
		return printedBy(() -> Main.main(args));
	}

	static int count(String text, String part) {
		// Limit -1 keeps trailing empty pieces, so a match at the very end still counts; part is a
		// regular expression.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void selfPlaySeriesEndsWithStatistics() throws Exception {
		String printed = runMain("--Games-To-Play=2");
		assertEquals(2, count(printed, "Game over. Loser: "));
		assertEquals(2, count(printed, " Score: "));
	}

	static int startServer() throws Exception {
		// Port 0 lets the system pick a free port, and the socket listens from here, so clients
		// connecting before serve accepts wait in the backlog of 50.
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread serving = new Thread() {
			public void run() {
				try {
					ClobberGameServer.serve(server);
				} catch (Exception e) {
				}
			}
		};
		// Daemon, so the serving thread does not keep the JVM alive after the tests.
		serving.setDaemon(true);
		serving.start();
		return server.getLocalPort();
	}

	@Test
	public void playsAgainstTheServer() throws Exception {
		int port = startServer();
		String printed = runMain("--Play-Alone=false", "--Server-Host=localhost", "--Server-Port=" + port, "--Games-To-Play=3");
		assertEquals(3, count(printed, " Score: "));
	}

	@Test
	public void nameAlreadyConnectedIsRefused() throws Exception {
		Config.initialize("clobber.properties", new String[] { "--Verbosity=0" });
		int port = startServer();
		ClobberProtocol first = new ClobberProtocol("localhost", port);
		first.connect("Twin");
		try {
			new ClobberProtocol("localhost", port).connect("Twin");
			fail("second connection with the same name accepted");
		} catch (ClobberProtocolException e) {
			assertEquals("Name already used", e.getMessage());
		}
		first.disconnect();
	}

	@Test(timeout = 120000)
	public void testCacheCanonicalizesItsBoard() throws Exception {
		String printed = printedBy(() -> Main.testCache());
		// (?s) lets dot match line ends, so the timing line may follow any output, but the brace
		// form must end it.
		assertTrue(printed, printed.matches("(?s).*Canonicalized in \\d+ ms: \n\\{.*\\}\n"));
	}
}
