package kt.game.clobber.net;

import kt.game.Move;
import kt.game.Player;
import kt.game.Position;
import kt.game.Side;

/**
 * Represents the remote opponent; its moves are
 * received from the game server through the protocol.
 *
 */

public class ClobberServerPlayer implements Player {

    private ClobberProtocol protocol;
    
    public ClobberServerPlayer(ClobberProtocol protocol) {
        this.protocol = protocol;
    }
    
    public Move makeMove(Position pos, Side side) {
        try {
            return protocol.receiveMove();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
