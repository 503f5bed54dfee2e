/*
 * Holds a snapshot of the three navigation properties that describe a view: virtual layer, center
 * and rotation, each read once from a property query. Equality and hashing cover all three fields
 * and allow nulls, so two snapshots holding equal values compare equal.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

public class HistoryElement
{
    // Class Data -------------------------------------------------------------
    public static final HistoryElement EMPTY = null;

    // Instance Data ----------------------------------------------------------
    private final Layer virtualLayer;
    private final RelativeLocation center;
    private final MediaExtractOptions rotation;

    // Constructors  ----------------------------------------------------------
    public HistoryElement(PropertyQuery<NavigationParameter> navigationPropertyQuery)
    {
        // Each property is read a single time here; the snapshot does not follow later edits to
        // the model.
        virtualLayer = navigationPropertyQuery.getValue(NavigationParameter.virtualLayerParam);
        center = navigationPropertyQuery.getValue(NavigationParameter.centerParam);
        rotation = navigationPropertyQuery.getValue(NavigationParameter.rotationParam);
    }

    // Getters  ---------------------------------------------------------------
    public Layer getVirtualLayer()
    {
        return virtualLayer;
    }

    public RelativeLocation getCenter()
    {
        return center;
    }

    public MediaExtractOptions getRotation()
    {
        return rotation;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryElement that = (HistoryElement)o;

        // Center and virtual layer use null-safe equals, while rotation on the next line is
        // compared by reference identity.
        if (center != null ? !center.equals(that.center) : that.center != null) return false;
        if (rotation != that.rotation) return false;
        if (virtualLayer != null ? !virtualLayer.equals(that.virtualLayer) : that.virtualLayer != null) return false;

        return true;
    }


    @Override
    public int hashCode()
    {
        // Combines the three field hashes with the standard 31 multiplier, counting a null field
        // as 0; for example, all-null fields give 0.
        int result = virtualLayer != null ? virtualLayer.hashCode() : 0;
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
        return result;
    }


    @Override
    public String toString()
    {
        return "HistoryElement{" +
            "virtualLayer: " + virtualLayer +
            ", center: " + center +
            ", rotation: " + rotation +
            '}';
    }
}
