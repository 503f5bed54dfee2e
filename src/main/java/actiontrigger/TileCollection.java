/*
 * Joins TileRange levels and LayerSet grid nodes in one type.
 */
package actiontrigger;

public interface TileCollection extends TileRange, LayerSet {
}
