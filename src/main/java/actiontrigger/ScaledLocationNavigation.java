/*
 * Restores a view state from a four-part tuple. It sets the center location, builds a virtual
 * layer at a scaled magnification on a grid chosen by index, and then sets the rotation.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ScaledLocationNavigation extends NavigationValueAction<Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer>>
{
    ScaledLocationNavigation(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(Tuple4<RelativeLocation, Double, MediaExtractOptions, Integer> value,
        PropertyEditor<NavigationParameter> editor)
    {
        Metadata metadata = editor.getProperty(NavigationParameter.virtualLayerParam).getMetadata();
        // The grid is looked up from the tuple's index against the current layer's metadata before
        // any property is changed.
        GridNode grid = TileLevelUtils.gridFor(value.index, metadata);

        NavigationOps.setLocation(value.location, editor);
        // Magnification is relative: for example, a tuple value of 0.5 on metadata at 40 gives a
        // layer at 20.
        editor.setProperty(NavigationParameter.virtualLayerParam, metadata.createLayer(value.magnification * metadata.getMagnification(), grid));
        editor.setProperty(NavigationParameter.rotationParam, value.options);
    }
}
