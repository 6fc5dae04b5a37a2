package kt.game;

/**
 * 
 * A Player represents an AI.
 */
public interface Player {

	/**
	 * Called by the game instance holding this player when the player is expected to make a move.
	 * 
	 * Returns the move this player wants to make. It is not the responsibility of this player to validate the move.
	 * The caller will check whether the move is valid or not (and in the latter case, the game ends).
	 * 
	 * @param pos the position for which a move is to be computed.
	 * @param side the side this player is playing.
	 * @return the move this player wants to make.
	 */
	public Move makeMove(Position pos, Side side);
	
}
