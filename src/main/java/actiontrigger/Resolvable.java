/*
 * Locatable that can produce another Resolvable for a given TileLevel.
 */
package actiontrigger;

public interface Resolvable <T extends Resolvable> extends Locatable {

    T withLevel(TileLevel level);

}
