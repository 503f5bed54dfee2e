/*
 * Turns an index into a grid node with GridNodes.nodeAt and puts that node on the current layer.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Shows the focal plane of an index.
 */
class ZLevelIndexAction extends NavigationValueAction<Integer>
{
    ZLevelIndexAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }

    @Override
    protected void apply(Integer index, PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        // The node is looked up in the metadata of the layer currently shown, so the same index
        // picks a plane of whichever slide is current.
        editor.setProperty(NavigationParameter.virtualLayerParam,
            layer.withNode(GridNodes.nodeAt(index, layer.getMetadata())));
    }
}
