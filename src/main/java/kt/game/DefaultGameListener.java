/*
 * Prints game events to standard output, filtered by a verbosity threshold. Level 1 messages
 * report the start, each move with the side now to move, and the loser. Level 2 adds separator
 * lines and the printed board.
 */
package kt.game;

public class DefaultGameListener implements GameListener {
	int verbosity; //0 = none, 1 = minimal, 2 = full
	
	public DefaultGameListener(int verbosity)
	{
		this.verbosity = verbosity;
	}
	public void log(int level, String msg)
	{
		if(level<=verbosity)
			System.out.println(msg);
	}
	
	
	public void moveMade(Game g) {
		this.log(2,"--------------------------------------------------------");
		this.log(1,"Move made. Current player: "+g.sideToMove);
		this.log(2,"Field: \n"+g.position);
	}
	public void gameStarted(Game g) {
		this.log(2,"--------------------------------------------------------");
		this.log(1,"Game started. Current player: "+g.sideToMove);
		this.log(2,"Field: \n"+g.position);
	}
	public void gameOver(Game g) {
		this.log(2,"--------------------------------------------------------");
		this.log(1,"Game over. Loser: "+g.getLoser());
		this.log(2,"Field: \n"+g.position);
		
	}

}
