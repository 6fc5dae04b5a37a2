package kt.game.clobber;

import kt.game.Move;

public class ClobberMove implements Move {

	public int c1;
	public int r1;
	public int c2;
	public int r2;
	
	/**
	 * Arguments come row before column, unlike the field order.
	 */
	public ClobberMove(int r1, int c1, int r2, int c2)
	{
		this.c1=c1;
		this.c2=c2;
		this.r1=r1;
		this.r2=r2;
	}
	
	/**
	 * 
	 * @param pos if pos==null, only basic checks are performed.<br>
	 * otherwise, a consistency check for the position is performed.
	 * @return true if the move is valid given the current position, false otherwise.
	 */
	public boolean isValid(ClobberPosition pos)
	{
		//basic check:
		if(c1<0 || r1<0 || c2<0 || r2<0)
			return false;
		
		int dr = Math.abs(r1-r2);
		int dc = Math.abs(c1-c2);
		// The squares must be orthogonally adjacent; for example, (2,3) to (2,4) gives 0+1=1,
		// while diagonal or identical squares fail.
		if(dr+dc!=1)
			return false;
	
		if(pos==null)
			return true;
		
		int gridx = pos.getGrid().getNumColumns();
		int gridy = pos.getGrid().getNumRows();
		if(c1>=gridx || c2>=gridx || r1>=gridy || r2>=gridy)
			return false;
		int stone1 = pos.getGrid().getAt(r1, c1);
		int stone2 = pos.getGrid().getAt(r2, c2);
		
		// Both squares must hold stones, and those stones must be of different colours.
		if(stone1==ClobberPosition.SQUARE_EMPTY || stone2==ClobberPosition.SQUARE_EMPTY)
			return false;
		if(stone1==stone2)
			return false;
		
		return true;
	}
	
	@Override
	public String toString()
	{
		return "ClobberMove("+r1+", "+c1+"; "+r2+", "+c2+")";
	}
}
