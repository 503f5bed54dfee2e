package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * A navigation step that goes to a layer found from the slide: {@link #findLayer} gives the layer of
 * the bottom (finest) zoom level of the slide on the focal plane shown.
 */
abstract class NavigationQueryAction extends NavigationStepAction
{
    NavigationQueryAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }

    /**
     * Changes the navigation parameters.
     */
    protected abstract void applyQuery(PropertyEditor<NavigationParameter> editor);

    @Override
    protected void applyTo(PropertyEditor<NavigationParameter> editor)
    {
        applyQuery(editor);
    }

    /**
     * @return the layer of the bottom zoom level of the slide shown, on the same focal plane
     */
    protected Layer findLayer(PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = editor.getProperty(NavigationParameter.virtualLayerParam);
        return layer.withLevel(layer.getMetadata().getBaseTileLevel());
    }
}
