/*
 * Takes a tile level from the trigger and passes it to the scale-by-factor operation on the
 * navigation model; no other parameter is set here.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ViewStateAction extends NavigationValueAction<TileLevel>
{
    ViewStateAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        super(targetModel, history);
    }


    @Override
    protected void apply(TileLevel value, PropertyEditor<NavigationParameter> editor)
    {
        NavigationOps.scaleByFactor(value, editor);
    }
}
