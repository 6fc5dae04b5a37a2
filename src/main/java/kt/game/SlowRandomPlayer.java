package kt.game;

/**
 * A very slow random player for testing.
 */
public class SlowRandomPlayer extends RandomPlayer implements SlowPlayer {

	private volatile boolean stopped;
	/**
	 * How long the simulated thinking lasts: three seconds.
	 */
	private int THINKING_TIME_MILLIS = 3000;
	
	public Move makeMove(Position pos, Side side) {
		// simulate heavy computation:
		setStopped(false);
		long startTime = System.currentTimeMillis();
		while((System.currentTimeMillis()-startTime)<THINKING_TIME_MILLIS && !isStopped())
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
