/*
 * Represents a Clobber board as both a CGSuite short game and the framework's Position. The grid
 * holds 0 for empty, 1 for a Left stone and 2 for a Right stone. getLeftOptions and
 * getRightOptions list successor boards for game-value analysis, and canonicalize sums the values
 * of regions separated by empty squares. makeMove and getMoves serve the turn-by-turn game loop.
 * equals and hashCode use the grid's symmetry-invariant forms, so boards the grid treats as
 * symmetric share cache entries.
 */
package kt.game.clobber;

import cgsuite.AbstractShortGame;
import cgsuite.CanonicalGame;
import cgsuite.Game;
import cgsuite.plugin.MethodInvocationException;
import cgsuite.plugin.PluginUtilities;
import cgsuite.util.CacheInput;
import cgsuite.util.CacheOutput;
import cgsuite.util.Cacheable;
import cgsuite.util.Grid;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import kt.game.Move;
import kt.game.Position;
import kt.game.Side;

public class ClobberPosition extends AbstractShortGame implements kt.game.Position, Cacheable {
	
	//square contents
	public static final int SQUARE_EMPTY = 0;
    public static final int SQUARE_L = 1;
    public static final int SQUARE_R = 2;
    
	/**
	 * Indexed by square content, this maps empty to empty and swaps Left and Right stones;
	 * getInverse uses it to build the negated game.
	 */
	private static int[] invert = new int[] { SQUARE_EMPTY, SQUARE_R, SQUARE_L };

	private Grid grid;
	
	private ClobberPosition() {}
	
	public ClobberPosition(Grid grid)
	{
		this.grid = (Grid)grid.clone(1);
	}
	
	public ClobberPosition(String[] lines) throws MethodInvocationException
	{
		this.grid = PluginUtilities.stringsToGrid(lines, ".lr", 1);
		
	}
	
	public Grid getGrid() {
		return (Grid)this.grid.clone();
	}
	
    public boolean equals(Object o) {
        // This must agree with hashCode, which also uses the symmetry-invariant form, or cached
        // lookups would miss.
        return (o instanceof ClobberPosition) && ((ClobberPosition) o).grid.equalsSymmetryInvariant(this.grid);
    }

    public int hashCode() {
        return this.grid.hashCodeSymmetryInvariant();
    }
    
    public static Object readFromCache(CacheInput ci) throws IOException {

        
        Grid newGrid = (Grid)Grid.readFromCache(ci);
        return new ClobberPosition(newGrid);
    }

    public void writeToCache(CacheOutput co) throws IOException {
        grid.writeToCache(co);
    }

    public boolean equalsCacheKey(CacheInput ci) throws IOException {
        return grid.equalsCacheKey(ci);
    }

    public Game getInverse() {
    	ClobberPosition f = new ClobberPosition();
        f.grid = new Grid(grid.getNumRows(), grid.getNumColumns());
        for (int row = 0; row < grid.getNumRows(); row++) {
            for (int column = 0; column < grid.getNumColumns(); column++) {
                f.grid.putAt(row, column, invert[grid.getAt(row, column)]);
            }
        }
        return f;
    }
    
    public Collection getLeftOptions() {
        return getOptions(SQUARE_L, SQUARE_R);
    }

    public Collection getRightOptions() {
        return getOptions(SQUARE_R, SQUARE_L);
    }

    /**
     * Returns the positions reachable by the given player clobbering an adjacent opponent stone.
     */
    private Collection getOptions(int player, int opponent)
    {
        List options = new LinkedList();
        for (int row = 0; row < grid.getNumRows(); row++) 
        {
            for (int column = 0; column < grid.getNumColumns(); column++) 
            {
                if (grid.getAt(row, column) != player)
                    continue;

                // Directions 0 to 3 at distance 1 are the four orthogonal neighbours. isValidShift
                // skips any that fall off the board before getAt is called.
                for (int i = 0; i < 4; i++) 
                {
                    if (grid.isValidShift(row, column, i, 1)) 
                    {
                        int rr = row + Grid.getRowShift(i, 1);
                        int cc = column + Grid.getColumnShift(i, 1);
                        if (grid.getAt(rr, cc) == opponent) {
                        	// The option is built through the grid-taking constructor before it is
                        	// edited. The mover's stone then takes the captured square and its old
                        	// square becomes empty.
                        	ClobberPosition f = new ClobberPosition(grid);
                        	f.grid.putAt(rr, cc, player);
                        	f.grid.putAt(row, column, SQUARE_EMPTY);
                            options.add(f);
                        }
                    }
                }
            }
        }
        return options;
    }
    
    public CanonicalGame canonicalize() {
        // Splits the board into regions separated by empty squares. When there is a single region
        // that is the grid itself, the ordinary canonicalization applies.
        Grid[] components = grid.decompose(SQUARE_EMPTY, SQUARE_EMPTY);
        if(components.length==1 && components[0]==grid)
        	return super.canonicalize();
        
        // Each region is canonicalized alone and the values are added. For example, two isolated
        // L-R pairs give the value of one pair plus itself.
        CanonicalGame sum = CanonicalGame.ZERO;
        for(int i=0; i<components.length; i++)
        {
        	ClobberPosition component = new ClobberPosition();
        	component.grid = components[i];
        	sum = sum.plus(component.baseCanonicalize());
        }
        return sum;
    }
    
    private CanonicalGame baseCanonicalize()
    {
    	// Calls the inherited canonicalize directly so component evaluation does not re-enter the
    	// decomposing override above.
    	return super.canonicalize();
    }
    
    private static Grid makeInitialPosition(int height, int width)
    {
    	Grid grid = new Grid(height, width, 1);
        for (int row = 0; row < height; row++)
        {
            for (int column = 0; column < width; column++)
            {
                // Produces a checkerboard: (0,0) gets L, (0,1) and (1,0) get R, and (1,1) gets L
                // again.
                grid.putAt(row, column, (row + column) % 2 == 0 ? SQUARE_L : SQUARE_R);
            }
        }
        return grid;
    }
    
    /**
     * Creates a new Clobber Position with the given height and width and in initial configuration specified by
     * {@link #makeInitialPosition(int, int)}. 
     */
    public ClobberPosition(int height, int width)
    {
    	this(makeInitialPosition(height,width));
    }
    

	/**
	 * Returns null when the move fails isValid, and Game treats a null result as an illegal move
	 * that ends play. The stone at (r1,c1) moves onto (r2,c2), and its old square is then emptied.
	 */
	public Position makeMove(Move move) {
		ClobberMove cmove = (ClobberMove)move; 
		if(cmove.isValid(this))
		{
			Grid grid = this.getGrid();
			
			grid.putAt(cmove.r2, cmove.c2, grid.getAt(cmove.r1, cmove.c1));
			grid.putAt(cmove.r1, cmove.c1, SQUARE_EMPTY);
			
			return new ClobberPosition(grid);
		}
		else
		{
			return null;
		}
	}
	
	public java.util.List getMoves(Side s) {
		// Any side other than LEFT, including UNDEFINED, plays the R stones.
		int ownStone = Side.LEFT.equals(s)?SQUARE_L:SQUARE_R;
		int enemyStone = Side.LEFT.equals(s)?SQUARE_R:SQUARE_L;
		
		java.util.List moves = new LinkedList();
		
		Grid grid = this.getGrid();
		
		for (int row = 0; row < grid.getNumRows(); row++)
        {
            for (int column = 0; column < grid.getNumColumns(); column++) 
            {
                if (grid.getAt(row, column) != ownStone)
                    continue;

                for (int i = 0; i < 4; i++) 
                {
                    if (grid.isValidShift(row, column, i, 1))
                    {
                        int rr = row + Grid.getRowShift(i, 1);
                        int cc = column + Grid.getColumnShift(i, 1);
                        if (grid.getAt(rr, cc) == enemyStone) {
                            // Moves are recorded as source row and column followed by target row
                            // and column, matching the ClobberMove constructor order.
                            moves.add(new ClobberMove(row,column,rr,cc));
                        }
                    }
                }
            }
        }
		return moves;
	}

	public boolean gameOver() {
		// Checking Left alone is enough here. Any orthogonally adjacent L and R pair gives both
		// sides a move, so Left has none exactly when Right has none.
		return getMoves(Side.LEFT).size()==0;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		Grid grid = this.getGrid();
		
		for(int row=0; row<grid.getNumRows(); row++)
		{
			for(int col=0; col<grid.getNumColumns(); col++)
			{
				int stone = grid.getAt(row, col);
				// Board cells print as R, L or '.', with one line per row.
				sb.append(stone==SQUARE_R?'R':(stone==SQUARE_L?'L':'.'));
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
