package kt.game;

/**
 * A slow player needs time to think and can be stopped to give an answer.
 * These players should be wrapped in a {@link SlowPlayerManager}.
 */
public interface SlowPlayer extends Player {

	/**
	 * Invoked by the SlowPlayerManager, when this player has to stop thinking and return the best move so far.
	 */
	public void stopThinking();
	
}
