/*
 * Moves the navigation's layer to the child of its grid node. It is the counterpart of the step up
 * to the parent.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Shows the focal plane below the one shown, if there is one.
 */
class ZLevelBelowAction extends NavigationStepAction
{
    ZLevelBelowAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }

    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        GridNode node = layer.getNode().getChild();
        // An empty child means there is no plane below, so nothing is set and the view stays as it
        // is.
        if (!node.isEmpty())
        {
            editor.setProperty(NavigationParameter.virtualLayerParam, layer.withNode(node));
        }
    }
}
