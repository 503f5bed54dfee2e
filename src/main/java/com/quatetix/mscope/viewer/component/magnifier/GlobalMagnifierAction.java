/*
 * Defines the two window-level magnifier commands, toggling and hiding, as enum keys. The static
 * ACTIONS registry wraps both keys in fixed actions, whereas createActions binds the same keys to
 * a given window so that triggering them toggles or hides that window.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.view.EnumHideActions;
import com.quatetix.mscope.commonviewer.common.view.EnumToggleActions;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;

enum GlobalMagnifierAction
{
    TOGGLE,
    HIDE;

    public static final ActionKey<GlobalMagnifierAction> TOGGLE_ACTION =
            new ActionKeyImpl<GlobalMagnifierAction>(TOGGLE);
    public static final ActionKey<GlobalMagnifierAction> HIDE_ACTION =
            new ActionKeyImpl<GlobalMagnifierAction>(HIDE);
    public static final ActionScope<GlobalMagnifierAction> ACTIONS =
            new ActionRegistry<GlobalMagnifierAction>(Destroyable.NONE,
                    new FixedEnumAction<GlobalMagnifierAction>(TOGGLE_ACTION),
                    new FixedEnumAction<GlobalMagnifierAction>(HIDE_ACTION));

    /**
     * Called once per component host with its titled window; the returned registry supplies the
     * toggle used by the registered action and F10 binding, and the hide action handed to the
     * window.
     */
    static ActionRegistry<GlobalMagnifierAction> createActions(WindowInfo info)
    {
        return new ActionRegistry<GlobalMagnifierAction>(Destroyable.NONE,
                new EnumToggleActions<GlobalMagnifierAction>(TOGGLE_ACTION, info),
                new EnumHideActions<GlobalMagnifierAction>(HIDE_ACTION, info));
    }
}
