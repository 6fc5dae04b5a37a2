package kt.game.clobber.net;

import kt.game.Move;
import kt.game.Player;
import kt.game.Position;
import kt.game.Side;
import kt.game.clobber.ClobberMove;

/**
 * Wraps a player and reports back to
 * the game server any moves that are made
 *
 */

public class ClobberClientPlayer implements Player {

    private ClobberProtocol protocol;
    private Player realPlayer;
    
    /**
     * Note that you need to call protocol.connect before calling startGame
     * @param protocol
     * @param realPlayer
     */
    public ClobberClientPlayer(ClobberProtocol protocol, Player realPlayer) {
        this.protocol = protocol;
        this.realPlayer = realPlayer;
    }
    
    public Move makeMove(Position pos, Side side) {
        Move m = realPlayer.makeMove(pos, side);
        try {
            protocol.makeMove((ClobberMove)m);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return m;
    }
}
