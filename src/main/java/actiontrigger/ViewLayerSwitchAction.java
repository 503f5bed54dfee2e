/*
 * Toggles between the layer found by findLayer and the previous layer and center, keeping those
 * two in instance fields between triggers.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ViewLayerSwitchAction extends NavigationQueryAction
{
    private Layer previousLayer;
    private RelativeLocation previousLocation;


    ViewLayerSwitchAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyQuery(PropertyEditor<NavigationParameter> editor)
    {
        Layer currentLayer = editor.getProperty(NavigationParameter.virtualLayerParam);
        Layer recentLayer = findLayer(editor);
        // When already on the found layer, the saved state is restored only if it belongs to the
        // same metadata by reference, and it is then cleared; otherwise nothing changes.
        if (recentLayer.equals(currentLayer))
        {
            if (previousLayer != null && previousLayer.getMetadata() == currentLayer.getMetadata())
            {
                editor.setProperty(NavigationParameter.virtualLayerParam, previousLayer);
                editor.setProperty(NavigationParameter.centerParam, previousLocation);
                previousLayer = null;
                previousLocation = null;
            }
        }
        else
        {
            // Saves the current layer and center before switching, so that the next trigger can
            // return to them.
            previousLayer = currentLayer;
            previousLocation = editor.getProperty(NavigationParameter.centerParam);
            editor.setProperty(NavigationParameter.virtualLayerParam, recentLayer);
        }
    }
}
