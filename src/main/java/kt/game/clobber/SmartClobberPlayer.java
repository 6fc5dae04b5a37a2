package kt.game.clobber;

import cgsuite.CanonicalGame;
import cgsuite.Context;

import java.util.Collection;
import java.util.Iterator;

import kt.game.Move;
import kt.game.Position;
import kt.game.Side;
import kt.game.SlowPlayer;

/**
 * Plays the clobber game using the game library,
 * breaking calculations when asked to stop thinking.
 * Caching should be done by the CGSuiteCustomContext class
 * 
 * If the primary cache of the context is saved to a file and
 * reused each time, then a player using this class should
 * need to generate cache only about once and then they only
 * need to be tweaked. 
 * 
 * Before each class object is created, the context object
 * has to be set as active context.
 *
 */

public class SmartClobberPlayer implements SlowPlayer {

	private CGSuiteCustomContext context;

	
	public SmartClobberPlayer() {
		context = (CGSuiteCustomContext)CGSuiteCustomContext.getActiveContext();
	}
	
	public void stopThinking() {
		context.requestBreak();
	}

	public Move makeMove( Position pos, Side side) {
		
		boolean verbose = Config.getConfig().verbosity > 2;
		
		Context.setActiveContext(context);
		Collection moves = pos.getMoves(side);
		
		Move finalMove = null;
		CanonicalGame finalCG = null;
		boolean foundNonNegative = false;
		
		try {
    		for( Iterator iter = moves.iterator(); iter.hasNext(); ) {
    			Move move = (Move) iter.next();
    			if(verbose) System.out.println("Trying a move: " + move);
    			ClobberPosition resultingPos = (ClobberPosition)pos.makeMove(move);
    			if(verbose) { System.out.println("Canonicalizing position..."); System.out.println(resultingPos); }
    			CanonicalGame resultingCG = resultingPos.canonicalize();
    			if(verbose) System.out.println("Canonicalized! Result is: " + resultingCG);
    			
    			// what's a better position?
    			if(finalMove == null)	{
    				finalMove = move;
    				finalCG = resultingCG;
    				if((Side.LEFT.equals(side) && CanonicalGame.ZERO.leq(finalCG)) || (Side.RIGHT.equals(side) && finalCG.leq(CanonicalGame.ZERO)))
    					foundNonNegative = true;
    			}
    			else if(Side.LEFT.equals(side)) {
    				if(finalCG.leq(resultingCG)) { 
    					if(verbose) System.out.println("This is a nice position!");
    					finalMove = move; finalCG = resultingCG; 
    				}
    				else if(!foundNonNegative) {
    					if(CanonicalGame.ZERO.leq(resultingCG)) {
    						if(verbose) System.out.println("This is a nice position!");
    						finalMove = move; finalCG = resultingCG;
    						foundNonNegative = true;
    					}
    				}
    			
    			}
    			else {
    				if(resultingCG.leq(finalCG)) {
    					if(verbose) System.out.println("This is a nice position!");
    					finalMove = move; finalCG = resultingCG;
    				}
    				else if(!foundNonNegative) {
    					if(resultingCG.leq(CanonicalGame.ZERO)) {
    						if(verbose) System.out.println("This is a nice position!");
    						finalMove = move; finalCG = resultingCG;
    						foundNonNegative = true;
    					}
    				}
    			}
    		}		
    	} catch(CalculationInterruptedException cie) {
    	    if(verbose) System.out.println("Calculation interrupted! Best move found so far: " + finalMove);
    	}

		if(verbose) System.out.println("SmartClobberPlayer returning move: " + finalMove);
		
		return finalMove;
	}

}
