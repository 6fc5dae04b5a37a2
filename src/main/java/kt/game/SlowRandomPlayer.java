package kt.game;

/**
 * A very slow random player for testing.
 */
public class SlowRandomPlayer extends RandomPlayer implements SlowPlayer {

	private volatile boolean stopped;
	/**
	 * Compared against milliseconds, so 3000 means three seconds.
	 */
	private int SECONDS = 3000;
	
	public Move makeMove(Position pos, Side side) {
		// simulate heavy computation:
		setStopped(false);
		long startTime = System.currentTimeMillis();
		while((System.currentTimeMillis()-startTime)<SECONDS && !isStopped())
		{
			//busy wait
		}
		// A stopped search returns null so that the manager uses its fallback player.
		if(isStopped())
			return null;
		else
			return super.makeMove(pos, side);
	}
	
	public void stopThinking() {
		setStopped(true);
	}

	private boolean isStopped() {
		return stopped;
	}

	private void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
	
}
