/*
 * A query action that looks up a layer with findLayer and, when one is found, makes it the current
 * virtual layer; a null result leaves the model unchanged.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class OptionalSlideAction extends NavigationQueryAction
{
    OptionalSlideAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void applyQuery(PropertyEditor<NavigationParameter> editor)
    {
        Layer layer = findLayer(editor);
        if (layer != null)
            editor.setProperty(NavigationParameter.virtualLayerParam, layer);
    }
}
