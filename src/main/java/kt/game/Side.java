/*
 * Holds three fixed side constants that are compared by identity, since equals is not overridden.
 * other swaps LEFT and RIGHT and returns UNDEFINED unchanged.
 */
package kt.game;

public final class Side {

	public static final Side UNDEFINED;
	public static final Side LEFT;
	public static final Side RIGHT;
	
	private int side; //0=undefined, 1=left, 2=right
	
	static {
		UNDEFINED = new Side(0);
		LEFT = new Side(1);
		RIGHT = new Side(2);
	}
	
	private Side(int side) {
		this.side = side;
	}
	
	public String toString() {
		return side==0 ? "." : side==1 ? "L": "R" ; 
	}
	
	public Side other()
	{
		if(equals(LEFT)) return RIGHT;
		else if(equals(RIGHT)) return LEFT;
		else return this;
	}
}
