/* Stands in for the CGSuite library: only the members this project calls. */
package cgsuite;

/**
 * Any combinatorial game.
 */
public interface Game {

}
