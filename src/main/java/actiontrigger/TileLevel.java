/*
 * Magnified, ordered level in a tile hierarchy, giving scale, name, overlap, emptiness, and its
 * parent and child levels.
 */
package actiontrigger;

public interface TileLevel extends com.quatetix.mscope.imaging.slides.Magnified, Comparable<TileLevel> {

    double getScale();

    @Override
    double getMagnification();

    String getName();

    boolean hasOverlap();

    double getOverlap();

    boolean isEmpty();

    TileLevel getParent();

    boolean isLeaf();

    TileLevel getChild();

}
