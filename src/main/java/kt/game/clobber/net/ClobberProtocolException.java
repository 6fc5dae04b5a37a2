package kt.game.clobber.net;

/**
 * Exception thrown by the client-server protocol class if
 * a protocol exception occurs.
 *
 */

public class ClobberProtocolException extends Exception {

	
	public ClobberProtocolException(String message)	{
		super(message);
	}
}
