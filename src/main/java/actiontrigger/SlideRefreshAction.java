/*
 * Replaces the virtual layer with one chosen to match the viewport width, using the current grid
 * node, rotation and metadata as inputs.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class SlideRefreshAction extends NavigationQueryAction
{
    SlideRefreshAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyQuery(PropertyEditor<NavigationParameter> editor)
    {
        // All inputs are read before the single write, so the new layer depends only on the state
        // at trigger time.
        Layer virtualLayer = editor.getProperty(NavigationParameter.virtualLayerParam);
        GridNode grid = virtualLayer.getNode();
        MediaExtractOptions rotation = editor.getProperty(NavigationParameter.rotationParam);
        PixelDimension pixelDimension = editor.getProperty(NavigationParameter.viewportParam);
        // Only the viewport width is passed, so its height has no effect on the chosen layer.
        Layer layer = TileLevelUtils.layerFor(pixelDimension.getWidth(), grid, rotation, virtualLayer.getMetadata());
        editor.setProperty(NavigationParameter.virtualLayerParam, layer);
    }
}
