/*
 * Tallies a player's wins and losses, both overall and split by the side played. A side other than
 * LEFT or RIGHT counts only toward the totals, and toString prints each split as left/right.
 */
package kt.game;

public class PlayerStatistics {

	int wins;
	int losses;
	int winsAsLeft;
	int lossesAsLeft;
	int winsAsRight;
	int lossesAsRight;

	public PlayerStatistics()
	{
		wins = 0;
		losses = 0;
		winsAsLeft = 0;
		lossesAsLeft = 0;
		winsAsRight = 0;
		lossesAsRight = 0;
	}
	
	public void win(Side s)
	{
		wins++;
		if(Side.LEFT.equals(s))
			winsAsLeft++;
		else if(Side.RIGHT.equals(s))
			winsAsRight++;
	}
	
	public void loss(Side s)
	{
		losses++;
		if(Side.LEFT.equals(s))
			lossesAsLeft++;
		else if(Side.RIGHT.equals(s))
			lossesAsRight++;
	}
	
	/**
	 * @return human-readable string with statistics:
	 */
	public String toString()
	{
		return ""+
		" Score: "+wins+":"+losses+"\n"+
		" Wins: "+winsAsLeft+"/"+winsAsRight+"\n"+
		" Losses: "+lossesAsLeft+"/"+lossesAsRight+"\n";
		
	}
}
