/*
 * Marks a type that is both a Branching structure and a TileLevel.
 */
package actiontrigger;

public interface Composite2 extends Branching, TileLevel {
}
