package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Makes the actions that change the navigation of a view with a value: each action applies the value
 * to the navigation model and, when the view changed, records the state it left in the history.
 *
 * @param <T> the type of the value
 */
abstract class NavigationValueAction<T> implements TypedActionFactory<T>
{
    private final PropertyModel<NavigationParameter> targetModel;
    private final HistoryRecorder history;

    NavigationValueAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        this.targetModel = targetModel;
        this.history = history;
    }

    /**
     * Applies the value to the navigation parameters.
     */
    protected abstract void apply(T value, PropertyEditor<NavigationParameter> editor);

    @Override
    public Action2 create(final T value, String text)
    {
        return new Action2()
        {
            @Override
            public void run()
            {
                targetModel.applyChange(new PropertyChange<NavigationParameter>()
                {
                    @Override
                    public void apply(PropertyEditor<NavigationParameter> editor)
                    {
                        HistoryElement previous = new HistoryElement(editor);
                        NavigationValueAction.this.apply(value, editor);
                        // only a navigation that changed the view goes into the history
                        if (!previous.equals(new HistoryElement(editor)))
                        {
                            history.record(previous);
                        }
                    }
                });
            }
        };
    }
}
