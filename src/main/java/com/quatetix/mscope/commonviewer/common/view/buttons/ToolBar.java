package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Dimension;

/**
 * Provides the toolbar where the buttons are added next to each other.
 * Identifiers that belong to a drop down are added to that drop down instead of getting their own button.
 */
public class ToolBar extends AbstractToolBar implements ActionButtonHost {

    /**
     * Creates a new toolbar with the default look and feel.
     */
    public ToolBar() {
        // Uses the default look and feel with no explicit item order.
        this(LookAndFeelStyle.DEFAULT, null);
    }

    /**
     * Creates a new toolbar for the given look and feel.
     *
     * @param lookAndFeel the look and feel
     * @param itemOrder the explicit item order for the items
     */
    public ToolBar(LookAndFeelStyle lookAndFeel, String itemOrder) {
        // No icon prefix or button size is given here, only the look and feel and the item order.
        this(null, null, lookAndFeel, itemOrder);
    }

    /**
     * Constructor with look and feel and the icon path prefix used for the dynamic icon
     * lookup.
     *
     * @param iconPathPrefix the non empty prefix
     * @param buttonSize the size of a plain button (no padding)
     * @param lookAndFeel the look and feel to use
     */
    public ToolBar(String iconPathPrefix, Dimension buttonSize, LookAndFeelStyle lookAndFeel) {
        super(iconPathPrefix, buttonSize, lookAndFeel, null);
    }

    /**
     * Constructor with explicit item order.
     *
     * @param iconPathPrefix the non empty prefix
     * @param buttonSize the size of a plain button (no padding)
     * @param lookAndFeel the look and feel to use
     * @param itemOrder the item order specified as a comma delimited string of ids where ids designate actions or separators
     */
    public ToolBar(String iconPathPrefix, Dimension buttonSize,
                   LookAndFeelStyle lookAndFeel, String itemOrder) {
        super(iconPathPrefix, buttonSize, lookAndFeel, itemOrder);
    }

    @Override
    public Registration addAction(final String identifier, final ActionHandler action) {
        // Identifiers listed in a drop down go into that drop down's menu instead of getting a
        // button of their own.
        if (containsDropDown(identifier)) {
            return addDropDownAction(identifier, action);
        } else {
            return addButton(identifier, new SimpleActionNoParamButton(action));
        }
    }

    @Override
    public Registration addAction(final String identifier, final ActionHandler action,
                                         final ValueSource2<Boolean> toggleStateProvider) {
        // Same routing as the plain variant; the toggle provider travels with the action into the
        // drop down.
        if (containsDropDown(identifier)) {
            return addDropDownToggle(identifier, action, toggleStateProvider);
        } else {
            return addButton(identifier, new TogglingActionButton(action, toggleStateProvider));
        }
    }

    @Override
    public Registration addRepeatingAction(final String identifier, final ActionHandler action,
                                                  int initialDelay, int interval) {
        // Repeating actions always get their own button, even if a drop down lists their
        // identifier.
        return addButton(identifier, new RepeatingActionNoParamButton(action, initialDelay, interval));
    }
}
