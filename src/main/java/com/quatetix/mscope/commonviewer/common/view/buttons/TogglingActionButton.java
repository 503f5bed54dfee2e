/*
 * Binds one action handler and its toggle state provider to a standalone button, reusing the
 * toggling behavior of its base class.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

public final class TogglingActionButton extends AbstractTogglingActionButton {

    public TogglingActionButton(ActionHandler action, ValueSource2<Boolean> toggleStateProvider) {
        super(action, toggleStateProvider);
        // Runs only after the base constructor has received the action and provider, the same
        // order the drop-down's primary button uses.
        init();
    }
}
