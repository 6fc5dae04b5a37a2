package kt.game;

/**
 * A Game wraps the board, the players, and the move-validating thing.
 */
public class Game {

	public Player left; //left player
	public Player right; //right player
	public Position position; //field
	public Move lastMove;
	
	public Side sideToMove;
	private Side loser;
	
	private GameListener listener;
	
	/**
	 * The listener may be null; every callback is guarded.
	 */
	public Game(Player left, Player right, Position initialField, GameListener listener) {
		this.left = left;
		this.right = right;
		this.position = initialField;
		this.sideToMove = Side.LEFT;
		this.loser = Side.UNDEFINED;
		this.listener = listener;
		this.lastMove = null;
	}
	
	public boolean gameOver()
	{
		return this.position.gameOver();
	}
	
	/**
	 * Starts this game.
	 */
	public void start()
	{
		
		// Left always moves first.
		sideToMove = Side.LEFT;
		
		//game started...
		if(listener!=null)
			listener.gameStarted(this);
		
		//now repeatedly ask the active player to make a move, verify it, and check if game is over:
		while(!gameOver())
		{
			// sideToMove is flipped before the move is applied, so after each move it names the
			// side to play next.
			if(sideToMove.equals(Side.LEFT))
			{
				lastMove = left.makeMove(position,Side.LEFT);
				sideToMove = Side.RIGHT;
			}
			else
			{
				lastMove = right.makeMove(position,Side.RIGHT);
				sideToMove = Side.LEFT;
			}
			
			//now make the move
			position = position.makeMove(lastMove);
			
			if(position==null)
			{
				System.out.println("Illegal move!");
				// Flips back to the side that made the illegal move, so that side becomes the
				// loser.
				sideToMove = sideToMove.other();
				break;
			}
			
			//move made...
			if(listener!=null)
				listener.moveMade(this);
		}
		
		// Reaching here normally means the side to move has no move left and loses.
		loser = sideToMove;
		
		//game over!
		if(listener!=null)
			listener.gameOver(this);
			
	}
	
	/**
	 * @return the side that lost the game.
	 */
	public Side getLoser()
	{
		return loser;
	}
	
	
}
