/*
 * Drives one socket connection to a game server through a small state machine. connect moves from
 * not-connected to waiting-for-game, and startGame reads the game line and picks making-move or
 * waiting-for-move. makeMove and receiveMove then alternate between those two states. endGame
 * expects an "End" line and returns to waiting-for-game, and disconnect closes the socket. Each
 * step before disconnect checks the state first and throws ClobberProtocolException when it is
 * called out of order.
 */
package kt.game.clobber.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import kt.game.clobber.ClobberMove;
import kt.game.clobber.Config;

/**
 * Client side of the line-based protocol used to play Clobber
 * against a game server.
 *
 */

public class ClobberProtocol {

	public final int STATE_NOT_CONNECTED = 0;
	public final int STATE_WAITING_FOR_GAME = 1;
	public final int STATE_MAKING_MOVE = 2;
	public final int STATE_WAITING_FOR_MOVE = 3;
	
	private int state = STATE_NOT_CONNECTED;
	
	private SocketAddress address;
	private Socket socket;
	private PrintWriter w = null;
	private BufferedReader r = null;
	
	public static void log(String s) {
		Config.log(2, "ClobberProtocol: " + s);
	}
	
	public ClobberProtocol(SocketAddress address) {
		this.address = address;
		socket = null;
		w = null;
		r = null;
		state = STATE_NOT_CONNECTED;
	}
	
	public ClobberProtocol(String ip, int port) {
		this(new InetSocketAddress(ip, port));
	}
	
	public void connect(String name) throws IOException, ClobberProtocolException {
		socket = new Socket();
		socket.connect(address);
		r = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		w = new PrintWriter(socket.getOutputStream(), true);
		log("Connected to " + address);

		w.println("Mangija " + name);
		log("> Mangija " + name);
		String input = r.readLine();
		log("< " + input);
		
		// Any reply but "OK" closes the socket and throws, so state stays not-connected.
		if(!"OK".equals(input)) {
			socket.close();
			throw new ClobberProtocolException("Name already used");
		}
		
		w.println("#Mang=Clobber");
		log("> #Mang=Clobber");
		
		state = STATE_WAITING_FOR_GAME;
	}
	
	public ClobberGameDescription startGame() throws IOException, ClobberProtocolException {
			
		if(state != STATE_WAITING_FOR_GAME) 
			throw new ClobberProtocolException("Game cannot be started in this state!");
		
		String input = r.readLine();
		log("< " + input);
		ClobberGameDescription cgd = new ClobberGameDescription(input);
	
		// The start flag decides which turn the state machine begins in.
		if(cgd.mustStart) state = STATE_MAKING_MOVE;
		else state = STATE_WAITING_FOR_MOVE;
		
		return cgd;
	}
	
	/**
	 * Makes a move
	 * @param move
	 * @return true if game is to continue, false if game ends
	 * @throws IOException
	 * @throws ClobberProtocolException
	 */
	public boolean makeMove(ClobberMove move) throws IOException, ClobberProtocolException {

		if(state != STATE_MAKING_MOVE)
			throw new ClobberProtocolException("Move cannot be made in this state!");
		
		ClobberMoveDescription cmd = new ClobberMoveDescription(move);
		w.println(cmd);
		log("> " + cmd);
		// Marking before the read lets reset push an "End" line or an opponent's move back, so
		// that receiveMove or endGame can still read it. The line must fit within the
		// 128-character mark limit for reset to work.
		r.mark(128);
		String input = r.readLine();
		
		// An "Error" reply is consumed and the game is treated as over, returning to
		// waiting-for-game.
		if("Error".equals(input)) {
			state = STATE_WAITING_FOR_GAME;
			log("< " + input);
			return false;
		}
		else if("End".equals(input)) {
			r.reset();
			state = STATE_WAITING_FOR_MOVE;
			return false;
		}
		else {
			r.reset();
			state = STATE_WAITING_FOR_MOVE;
			return true;
		}
	}

	public ClobberMove receiveMove() throws IOException, ClobberProtocolException {

		if(state != STATE_WAITING_FOR_MOVE) 
			throw new ClobberProtocolException("No move to receive!");
		
		r.mark(128);
		String input = r.readLine();
		log("< " + input);
		ClobberMove toReturn;
		
		// The "End" line is pushed back for endGame to consume. A move with every coordinate set
		// to -1 is returned in place of a real one.
		if("End".equals(input)) {
			r.reset();
			toReturn = new ClobberMove(-1, -1, -1, -1);
		}
		else toReturn = new ClobberMoveDescription(input).toClobberMove();
		
		// State becomes making-move even after "End", and endGame accepts either move state.
		state = STATE_MAKING_MOVE;
		
		return toReturn;
	}
	
	public void endGame() throws IOException, ClobberProtocolException {
			
		if(state != STATE_WAITING_FOR_MOVE && state != STATE_MAKING_MOVE)
			throw new ClobberProtocolException("No game to end!");
		
		String input = r.readLine();
		log("< " + input);
	
		if(!"End".equals(input)) throw new ClobberProtocolException("Illegal game end");
		
		state = STATE_WAITING_FOR_GAME;
	}
	
	public void disconnect() throws IOException {
		log("> #Valja");
		w.println("#Valja");
		state = STATE_NOT_CONNECTED;
		socket.close();
	}
}
