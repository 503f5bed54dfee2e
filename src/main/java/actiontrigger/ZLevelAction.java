/*
 * Puts the given grid node on the navigation's current layer through withNode, leaving the rest of
 * the layer as it is. The node is used as given, without any check.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Shows a focal plane of the slide.
 */
class ZLevelAction extends NavigationValueAction<GridNode>
{
    ZLevelAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }

    @Override
    protected void apply(GridNode node, PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        editor.setProperty(NavigationParameter.virtualLayerParam, layer.withNode(node));
    }
}
