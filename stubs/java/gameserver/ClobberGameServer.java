/*
 * Stands in for the Clobber game server, which cannot be had here: a plain server on this machine
 * that plays random legal moves, on the project's own rules, against each client.
 */
package gameserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import kt.game.RandomPlayer;
import kt.game.Side;
import kt.game.clobber.ClobberMove;
import kt.game.clobber.ClobberPosition;
import kt.game.clobber.net.ClobberMoveDescription;
import kt.game.clobber.net.ClobberProtocolException;

public class ClobberGameServer implements Runnable {

	private static Set names = new HashSet();
	private static Random rnd = new Random();

	private Socket socket;
	private RandomPlayer player = new RandomPlayer();

	private ClobberGameServer(Socket socket) {
		this.socket = socket;
	}

	/**
	 * Usage: ClobberGameServer [port], 1236 by default; listens on this machine only.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1236;
		serve(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
	}

	/**
	 * Serves each client on its own thread until the server socket is closed.
	 */
	public static void serve(ServerSocket server) throws IOException {
		while (true) {
			Thread client = new Thread(new ClobberGameServer(server.accept()));
			client.setDaemon(true);
			client.start();
		}
	}

	public void run() {
		String name = null;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter w = new PrintWriter(socket.getOutputStream(), true);
			String line = r.readLine();
			if (line == null || !line.startsWith("Mangija "))
				return;
			synchronized (names) {
				if (names.add(line.substring(8)))
					name = line.substring(8);
			}
			if (name == null) {
				w.println("Name in use");
				return;
			}
			w.println("OK");
			r.readLine(); // #Mang=Clobber
			while (playGame(r, w))
				;
		} catch (IOException e) {
			// the client is gone
		} finally {
			if (name != null) {
				synchronized (names) {
					names.remove(name);
				}
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Plays one game; false when the client leaves.
	 */
	private boolean playGame(BufferedReader r, PrintWriter w) throws IOException {
		int rows = 3 + rnd.nextInt(8), cols = 3 + rnd.nextInt(8);
		boolean clientFirst = rnd.nextBoolean();
		w.println(rows + " " + cols + " " + (clientFirst ? 1 : 0));
		// the side that moves first plays the L stones
		Side own = clientFirst ? Side.RIGHT : Side.LEFT;
		ClobberPosition position = new ClobberPosition(rows, cols);
		if (!clientFirst)
			position = reply(position, own, w);
		while (true) {
			String line = r.readLine();
			if (line == null || line.equals("#Valja"))
				return false;
			ClobberPosition next = null;
			try {
				next = (ClobberPosition) position.makeMove(new ClobberMoveDescription(line).toClobberMove());
			} catch (ClobberProtocolException e) {
			}
			if (next == null) {
				w.println("Error");
				return true;
			}
			position = next;
			if (!position.gameOver())
				position = reply(position, own, w);
			if (position.gameOver()) {
				w.println("End");
				return true;
			}
		}
	}

	private ClobberPosition reply(ClobberPosition position, Side own, PrintWriter w) {
		ClobberMove move = (ClobberMove) player.makeMove(position, own);
		w.println(new ClobberMoveDescription(move));
		return (ClobberPosition) position.makeMove(move);
	}
}
