package kt.game.clobber;

import cgsuite.CanonicalGame;
import cgsuite.Context;
import cgsuite.plugin.MethodInvocationException;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Random;

import kt.game.DefaultGameListener;
import kt.game.Game;
import kt.game.Player;
import kt.game.PlayerStatistics;
import kt.game.RandomPlayer;
import kt.game.Side;
import kt.game.SlowPlayerManager;
import kt.game.clobber.net.ClobberClientPlayer;
import kt.game.clobber.net.ClobberGameDescription;
import kt.game.clobber.net.ClobberProtocol;
import kt.game.clobber.net.ClobberServerPlayer;

/**
 *  Provides a basic main class for the smart player to run
 *  with GUI-less operation.
 */

public class Main {

	static Random rnd = new Random();
	
	public static void main( String[] args ) throws Exception {
		
		Config.initialize("clobber.properties", args);
		
		CGSuiteCustomContext context = (CGSuiteCustomContext)CGSuiteCustomContext.getActiveContext();
		Context.setActiveContext(context);
		context.loadCacheFromURI(new URI(Config.getConfig().cacheUrl));
		
		ClobberProtocol protocol = new ClobberProtocol(Config.getConfig().serverHost, Config.getConfig().serverPort);

		
		// Initialize our player
		Player playerSmart = new SlowPlayerManager(new SmartClobberPlayer(), new RandomPlayer(), Config.getConfig().clientTimeToMove);
		if(!Config.getConfig().playAlone)
		    playerSmart = new ClobberClientPlayer(protocol, playerSmart);
		
		// Initialize the opponent.
		// The opponent may be RandomPlayer for testing purposes
		// or ServerPlayer for server-client functionality
		
		Player playerOpponent = (Config.getConfig().playAlone ? new RandomPlayer() :new ClobberServerPlayer(protocol));
		
		// statistics is used to store the statistics between two parties
		PlayerStatistics ps = new PlayerStatistics();
		
		String playerName = Config.getConfig().playerName;
		if( "".equals(playerName) )
		    playerName = "KT::SmartPlayer(Cache=" + context.getPrimaryCache().size() + ", TimePerMove=" + Config.getConfig().clientTimeToMove + ")";
		
		if(!Config.getConfig().playAlone) protocol.connect (playerName);

		// number of remaining games is stored in counter
		int counter = Config.getConfig().gamesToPlay;

		// the cache will be saved each <cacheSaveInterval> games played
		int cacheSaveInterval = Config.getConfig().saveCacheEvery;
		
		while(counter != 0)
		{
			// Generate a random starting position (referee's job in a real game)
			int m = rnd.nextInt(8) + 3;
			int n = rnd.nextInt(8) + 3;
			boolean startFirst = rnd.nextBoolean();
			
			if(!Config.getConfig().playAlone)
			{
			    ClobberGameDescription cgd = protocol.startGame();
			    m = cgd.rows;
			    n = cgd.cols;
			    startFirst = cgd.mustStart;
			}
			
			ClobberPosition p = new ClobberPosition(m, n);
			Player left = (startFirst ? playerSmart : playerOpponent);
			Player right = (startFirst ? playerOpponent : playerSmart);
			
			// Initialize the game object
			
			Game g = new Game(left, right, p, new DefaultGameListener(Config.getConfig().verbosity));

			// Play the game
			
			g.start();
			
			if(!Config.getConfig().playAlone)
			    protocol.endGame();
			
			// Store statistics
			if( (g.getLoser().equals(Side.LEFT) && left == playerOpponent) 
			 || (g.getLoser().equals(Side.RIGHT) && right == playerOpponent) )
			    ps.win(g.getLoser().other());
			else
			    ps.loss(g.getLoser());
			    
			Config.log(1, "====================================");
			Config.log(1, "Game over.");
			Config.log(1, ps.toString());
			Config.log(1, "====================================");
			
			counter--;
			if(counter < 0) counter = -1;
			
			// cache stuff
			
			cacheSaveInterval--;
			if(cacheSaveInterval < 0) cacheSaveInterval = -1;

			// Save the cache to a file each <cacheSaveInterval> games
			
			if(cacheSaveInterval == 0) {
				Config.log(2, " Cache size: " + context.getPrimaryCache().size());
				File saveFile = new File(Config.getConfig().saveCacheTo);
				Config.log(2, " Saving cache to " + saveFile.getAbsolutePath());
				context.writeCacheToStream(new FileOutputStream(saveFile));
				cacheSaveInterval = Config.getConfig().saveCacheEvery;
			}
			
			Thread.sleep(Config.getConfig().sleepInterval);
		}
		
		if(!Config.getConfig().playAlone) protocol.disconnect();
	}
	
	public static long testCache() throws MethodInvocationException {
		
	    String[] elems = {
	            "..L..L.RL.R.", 
	            "R.L..RRL.RRL", 
	            "L.L.R.L.R.R.",
	            "L.RRLRLRRR..",
	            ".LRL..LL...L"
	    };
	    
	    ClobberPosition p = new ClobberPosition(elems);

	    System.out.println("Canonicalizing position: \n" + p);
	    long startTime = System.currentTimeMillis();
	    
	    CanonicalGame cg = p.canonicalize();
	    long time = System.currentTimeMillis() - startTime;
	    System.out.println("Canonicalized in " + time + " ms: \n" + cg);
	    return time; 
	}
}
