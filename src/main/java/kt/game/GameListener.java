/*
 * Callbacks a Game invokes on start, after each accepted move, and at the end.
 */
package kt.game;

public interface GameListener {

	public void moveMade(Game g);
	
	public void gameStarted(Game g);
	
	public void gameOver(Game g);
	
}
