package kt.game;

import java.util.List;
import java.util.Random;

public class RandomPlayer implements Player {

	private Random rnd;
	
	public RandomPlayer()
	{
		rnd = new Random();
	}
	
	/**
	 * Picks a uniformly random move from the side's legal moves, or returns null when it has none.
	 */
	public Move makeMove(Position pos, Side side) {
		List l = pos.getMoves(side);
		if(l.size()==0)
			return null;
		return (Move)l.get(rnd.nextInt(l.size()));
	}

}
