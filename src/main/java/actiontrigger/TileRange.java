/*
 * Set of tile levels with a top level, a base level and an image count.
 */
package actiontrigger;

public interface TileRange<T extends TileLevel> {

    Iterable<T> getLevels();

    T getTopTileLevel();

    T getBaseTileLevel();

    int getImageCount();

}
