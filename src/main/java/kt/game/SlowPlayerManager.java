package kt.game;

/**
 * This is a little helper class for {@link SlowPlayer}.
 */
public class SlowPlayerManager implements Player {

	private SlowPlayer slowPlayer;
	private Player fastPlayer;
	private long timeout;
	
	/**
	 * Creates a new SlowPlayerManager.
	 * 
	 * @param sp the {@link SlowPlayer} used by this manager.
	 * @param fp a fallback Player, if the SlowPlayer doesn't return an answer within the timeout.
	 * @param timeout the timeout in milliseconds when the SlowPlayer has to return an answer.
	 */
	public SlowPlayerManager(SlowPlayer sp, Player fp, long timeout)
	{
		this.slowPlayer = sp;
		this.fastPlayer = fp;
		this.timeout = timeout;
	}
	
	/**
	 * Runs the slow player on its own thread for up to timeout milliseconds; a null result, from a
	 * stop or from having no move, falls back to the fast player.
	 */
	public Move makeMove(Position position, Side side) {
		SlowPlayerThread spt = new SlowPlayerThread(this, slowPlayer, position, side);
		spt.start();
		
		long startTime = System.currentTimeMillis();
		while(spt.isAlive() && (System.currentTimeMillis()-startTime)<timeout)
		{
			//busy wait
		}
		if(spt.isAlive())
		{
			// The thread is allowed to finish before its move is read, so the answer read is
			// final.
			spt.stopThinking();
			while(spt.isAlive())
			{
				//busy wait
			}
		}
		Move move = spt.getMove();
		if(move==null)
		{
			move = fastPlayer.makeMove(position, side);
		}
		return move;
	}
	
	static class SlowPlayerThread extends Thread
	{
		private SlowPlayer sp;
		private Move move  = null;
		private Position pos = null;
		private Side side = null;
		
		private final SlowPlayerManager spm;
		
		/**
		 * Creates a new SlowPlayerThread.
		 *  
		 * @param spm the SlowPlayerManager that spawned this SlowPlayerThread.
		 * @param sp the SlowPlayer this SlowPlayerThread will invoke.
		 * @param pos the position the SlowPlayer has to make a move for.
		 * @param side the side the SlowPlayer has to make a move for.
		 */
		SlowPlayerThread(SlowPlayerManager spm, SlowPlayer sp, Position pos, Side side)
		{
			this.spm = spm;
			this.sp = sp;
			this.pos = pos;
			this.side = side;
		}
		
		public void run() {
			setMove(sp.makeMove(pos, side));
		}
		
		/**
		 * Synchronized with setMove so that the move written by the worker thread is visible here.
		 */
		public synchronized Move getMove()
		{
			return move;
		}
		
		public synchronized void setMove(Move move)
		{
			this.move = move;
		}
		
		public void stopThinking()
		{
			sp.stopThinking();
		}
	}
	
}
