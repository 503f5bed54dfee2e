package actiontrigger;

/**
 * Where a painter finds the tiles to draw.
 */
public interface PaintTarget {

    /**
     * @return true when the tile can be loaded
     */
    boolean contains(TileId tile);

    /**
     * @return the tile, or null when it is no longer available
     */
    Tile load(TileId tile) throws Exception;
}
