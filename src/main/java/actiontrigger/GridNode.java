/*
 * Ordered grid node exposing index, label, parent, child, and root and empty checks.
 */
package actiontrigger;

public interface GridNode extends Comparable<GridNode> {

    public int getIndex();

    public String getLabel();

    public boolean isRoot();

    public GridNode getParent();

    public boolean isEmpty();

    GridNode getChild();

}
