/*
 * Writes the trigger's value directly into one navigation parameter chosen at construction; the
 * key's type parameter ties the value type to that parameter, so only matching values compile.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ParameterValueAction<T> extends NavigationValueAction<T>
{
    private final TypedProperty<?, T, NavigationParameter> parameterKey;


    ParameterValueAction(TypedProperty<?, T, NavigationParameter> parameterKey,
        PropertyModel<NavigationParameter> targetModel,
        HistoryRecorder history)
    {
        super(targetModel, history);
        this.parameterKey = parameterKey;
    }


    @Override
    protected void apply(T value, PropertyEditor<NavigationParameter> editor)
    {
        editor.setProperty(parameterKey, value);
    }
}
