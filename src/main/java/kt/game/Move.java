package kt.game;

/**
 * 
 * The move represents a single move made by one player.
 */
public interface Move {

}
