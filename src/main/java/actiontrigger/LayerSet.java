/*
 * Source of grid nodes, with a count and a z-level flag.
 */
package actiontrigger;

public interface LayerSet<T extends GridNode> {

    Iterable<T> getGridNodes();

    boolean hasZLevels();

    int getGridNodeCount();
}
