package kt.game;

import java.util.List;

/**
 * 
 * A Position represents the current game situation.
 */
public interface Position {

	/**
	 * Game treats a null result as an illegal move that loses for the mover.
	 */
	public Position makeMove(Move move);
	
	/**
	 * @param side
	 * @return a list of moves the given side can do.
	 */
	public List getMoves(Side side);
	
	/**
	 * @return true, if there are no more moves available for either side, false otherwise.
	 */
	public boolean gameOver();
	
}
