/*
 * Moves the navigation's layer to the parent of its grid node. withNode keeps the rest of the
 * current layer.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Shows the focal plane above the one shown, if there is one.
 */
class ZLevelAboveAction extends NavigationStepAction
{
    ZLevelAboveAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }

    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        GridNode node = layer.getNode().getParent();
        // An empty parent means there is no plane above, so nothing is set and the view stays as
        // it is.
        if (!node.isEmpty())
        {
            editor.setProperty(NavigationParameter.virtualLayerParam, layer.withNode(node));
        }
    }
}
