package actiontrigger;

/**
 * Represents a location in the tile grid.
 */
public interface Locatable {

    /**
     * A location is a tile level paired with a grid node.
     */
    TileLevel getLevel();

    GridNode getNode();

}
