/*
 * Replaces the current virtual layer with the same layer at the top tile level of its metadata.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ResetSlideAction extends NavigationStepAction
{
    public ResetSlideAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        // A virtual layer must already be set; its own metadata supplies the target level.
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        editor.setProperty(NavigationParameter.virtualLayerParam, layer.withLevel(layer.getMetadata().getTopTileLevel()));
    }
}
