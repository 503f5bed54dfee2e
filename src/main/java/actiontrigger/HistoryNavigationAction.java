/*
 * Restores a view state from one navigation history (`source`) and saves the state being left into
 * the other (`target`). Running the action takes the newest element from `source` and does nothing
 * when there is none. Otherwise, within one property change, it records the current state in
 * `target` and sets virtual layer, center and rotation from the element. The action observes
 * `source` so that its availability changes are re-announced, and `isActive` also requires
 * `source` to be non-empty.
 */
package actiontrigger;

import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

/**
 * Goes back (or forward) in the navigation history of a view: the last state of one history is
 * shown again and the state left is recorded in the other one. The action is active while the
 * history it takes from is not empty.
 */
class HistoryNavigationAction extends EnumAction<NavigationAction>
{
    private final HistoryNavigator source;

    HistoryNavigationAction(ActionKey<NavigationAction> key, final PropertyModel<NavigationParameter> model,
        final HistoryNavigator source, final HistoryNavigator target, Condition... conditions)
    {
        super(key, new ActionFactory()
        {
            @Override
            public Action2 create(String text)
            {
                return new Action2()
                {
                    @Override
                    public void run()
                    {
                        final HistoryElement element = source.getHistoryElement();
                        // Identity is enough because `getHistoryElement` returns the `EMPTY`
                        // constant itself when the history has nothing.
                        if (element == HistoryElement.EMPTY)
                        {
                            return;
                        }
                        model.applyChange(new PropertyChange<NavigationParameter>()
                        {
                            @Override
                            public void apply(PropertyEditor<NavigationParameter> editor)
                            {
                                // This runs before the properties are set, so the editor still
                                // holds the state being left and that state, not the restored one,
                                // goes into `target`.
                                target.record(new HistoryElement(editor));
                                editor.setProperty(NavigationParameter.virtualLayerParam, element.getVirtualLayer());
                                editor.setProperty(NavigationParameter.centerParam, element.getCenter());
                                editor.setProperty(NavigationParameter.rotationParam, element.getRotation());
                            }
                        });
                    }
                };
            }
        }, conditions);
        this.source = source;
        // `historyListener` is a field initializer, which runs after the `super` call returns, so
        // it is already set here.
        source.addObserver(historyListener);
    }

    @Override
    public void destroy()
    {
        try
        {
            // The `finally` makes `super.destroy` run even if removing the observer throws.
            source.removeObserver(historyListener);
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public boolean isActive(String value)
    {
        // Both conditions must hold, so the action is inactive whenever `source` is empty,
        // whatever `super` says.
        return source.isAvailable() && super.isActive(value);
    }

    private final Observer2<HistoryNavigator> historyListener = new Observer2<HistoryNavigator>()
    {
        @Override
        public void onChanged(HistoryNavigator history)
        {
            notifyChanged();
        }
    };
}
