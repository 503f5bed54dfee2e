/*
 * Toggles between the top tile level and the level shown before it, remembering that level in the
 * instance between triggers.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class SlideTrackingAction extends NavigationStepAction
{
    /**
     * Null means the next trigger goes to the top level; a non-null value holds the level to
     * return to.
     */
    private TileLevel cachedLocation = null;


    SlideTrackingAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        TileLevel level;
        if (cachedLocation != null)
        {
            level = cachedLocation;
            // Cleared after use so that the following trigger goes back to the top.
            cachedLocation = null;
        }
        else
        {
            level = layer.getMetadata().getTopTileLevel();
            cachedLocation = layer.getLevel();
        }

        editor.setProperty(NavigationParameter.virtualLayerParam, layer.withLevel(level));
    }
}
