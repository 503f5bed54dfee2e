package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

/**
 * An interface that describes how an object can host action buttons.
 */
public interface ActionButtonHost  {

    /**
     * Adds a button with the specified action.
     *
     * @param identifier the identifier used for lookup of the action (selects the drop down automatically)
     * @param action the action
     * @return the Registration instance to remove the action from the button
     */
    public Registration addAction(String identifier, ActionHandler action);

    /**
     * Adds a toggle button with the specified action.
     *
     * @param identifier the identifier used for lookup of the action (selects the drop down automatically)
     * @param action the action
     * @param toggleStateProvider the state provider
     * @return the Registration instance to remove the action from the button
     */
    public Registration addAction(String identifier, ActionHandler action, ValueSource2<Boolean> toggleStateProvider);

    /**
     * Adds a repeating action button with the specified action using initial delay and regular interval
     * between executions.
     *
     * @param identifier the identifier used for lookup of the icon
     * @param action the action to repeat
     * @param initialDelay the delay until the first execution occurs
     * @param interval the interval between the executions
     * @return the Registration instance to remove the action from the button
     */
    public Registration addRepeatingAction(String identifier, ActionHandler action, int initialDelay, int interval);
}
