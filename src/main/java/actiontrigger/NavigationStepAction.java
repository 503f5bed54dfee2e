package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Makes the actions that change the navigation of a view by one step (zoom, pan...): each action
 * changes the navigation model and, when the view changed, records the state it left in the history.
 */
abstract class NavigationStepAction implements ActionFactory
{
    private final PropertyModel<NavigationParameter> targetModel;
    private final HistoryRecorder history;

    NavigationStepAction(PropertyModel<NavigationParameter> targetModel, HistoryRecorder history)
    {
        this.targetModel = targetModel;
        this.history = history;
    }

    /**
     * Changes the navigation parameters.
     */
    protected abstract void applyTo(PropertyEditor<NavigationParameter> editor);

    @Override
    public Action2 create(String text)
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
                        applyTo(editor);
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
