package com.quatetix.mscope.commonviewer.common.view.buttons;

import actiontrigger.ActionDelegate;
import actiontrigger.ConstantValue;
import actiontrigger.Messages;
import actiontrigger.Observer2;
import actiontrigger.PairValue;
import actiontrigger.ValueProxy;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.ActionKey;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.ThemeColors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A drop down button that shows multiple actions in a popup menu
 * and delegates to the currently active one.
 */
public final class DropDownMultiActionButton extends JButton implements Destroyable {

    static {
        // menu item selection uses the same colors as the hover effect below
        UIManager.put("MenuItem.selectionBackground", ThemeColors.SELECTION_BACKGROUND);
        UIManager.put("MenuItem.selectionForeground", ThemeColors.SELECTION_FOREGROUND);
    }
    /**
     * Plain actions get this constant-false provider, so they never show as toggled.
     */
    private static final ValueSource2<Boolean> defaultToggleStateProvider = new ConstantValue<Boolean>(false);

    /**
     * Everything added here is destroyed together in destroy(), including both inner buttons and
     * every ActionOption.
     */
    private final ComponentDisposables proxyRegistry = new ComponentDisposables();
    private final ActionDelegate currentActionProxy = proxyRegistry.add(new ActionDelegate()); // track current toggle state provider in sync with current action
    /**
     * Always set together with currentActionProxy, so the primary button's toggled look matches
     * the action it triggers.
     */
    private final ValueProxy<Boolean> currentToggleStateProviderProxy = proxyRegistry.add(new PairValue<Boolean>(false));
    private final Map<ActionKey, String> actionIdentifiers = new HashMap<ActionKey, String>(); // identifies actions by resource identifier suffix
    /**
     * Actions whose identifier is not in the item order. They are shown at the end of the menu, in
     * registration order, after a separator.
     */
    private final List<Action> unorderedActions = new LinkedList<Action>(); // Keep track of all non ordered actions (appended at the end)

    private final String iconPathPrefix;
    private final LookAndFeelStyle lookAndFeel;
    private final Dimension buttonSize;
    /**
     * Raw comma-split entries, matched case-insensitively but not trimmed, so "zoom, pan" holds "
     * pan".
     */
    private final String[] itemOrder;
    /**
     * Parallel to itemOrder. Slot i holds separatorAction for a "sep" entry, the registered option
     * for that identifier, or null while nothing is registered for it.
     */
    private final Action[] orderedActions;

    private JPopupMenu popupMenu;
    private PrimaryButton mainButton;
    private DropDownButton dropDownButton;

    /**
     * Lowest itemOrder index among the actions chosen as current so far. An ordered action only
     * becomes current when its index is below this.
     */
    private int minItemPos;

    /**
     * A separator for actions: this is a placeholder in the orderedActions array.
     */
    private static final Action separatorAction = new Action() {
        @Override
        public Object getValue(String key) {
            return null;
        }

        @Override
        public void putValue(String key, Object value) {

        }

        @Override
        public void setEnabled(boolean b) {

        }

        @Override
        public boolean isEnabled() {
            // Only compared by identity in refreshPopupMenu and never added to the menu itself; it
            // stays disabled and does nothing.
            return false;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
        }
    };

    /**
     * Creates a new button whose actions are shown in the order
     * provided in comma-delimited string.
     *
     * @param iconPathPrefix the icon resource path prefix used for the icon key together with the identifier
     * @param itemOrderText the comma delimited list of action identifiers: this defines the default order of the actions in the popup
     * @param lookAndFeel the look and feel
     * @param buttonSize the size of the button (padding comes from look and feel)
     */
    public DropDownMultiActionButton(String iconPathPrefix, String itemOrderText,
                                     LookAndFeelStyle lookAndFeel, Dimension buttonSize) {
        this.iconPathPrefix = iconPathPrefix;
        this.lookAndFeel = lookAndFeel;
        this.buttonSize = buttonSize;
        // String.split drops trailing empty entries, so "a,b," yields two items, while an empty
        // text yields one empty item that indexOfItem never matches.
        this.itemOrder = itemOrderText.split(",");
        this.orderedActions = new Action[itemOrder.length];
        // One above any valid index, so the first ordered action always counts as earlier.
        // Example: "zoom,sep,pan" gives 4.
        this.minItemPos = itemOrder.length + 1;
        // mark the separator positions
        for (int i = 0; i < itemOrder.length; i++) {
            if ("sep".equalsIgnoreCase(itemOrder[i])) {
                orderedActions[i] = separatorAction;
            }
        }
        initialize();
    }

    @Override
    public void destroy() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                setLayout(null);
                removeAll();
                JPopupMenu menu = popupMenu;
                if (menu != null) {
                    Component[] components = menu.getComponents();
                    for (Component component : components) {
                        // Detaches the hover listener attached in createActionComponent before the
                        // items are dropped.
                        SwingUtils.removeMouseListeners(component);
                    }
                    menu.removeAll();
                }
                popupMenu = null;
                mainButton = null;
                dropDownButton = null;
            }
        });
        // Destroys both inner buttons and every ActionOption, which also removes each option's
        // observer from its action.
        proxyRegistry.destroy();
        unorderedActions.clear();
        for (int i = 0; i < orderedActions.length; i++) {
            orderedActions[i] = null;
        }
        actionIdentifiers.clear();
    }

    /**
     * Initialize the buttons and layout
     */
    private void initialize() {
        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                // Stays hidden until addAction registers the first action.
                setVisible(false);
                setOpaque(true);
                setContentAreaFilled(false);
                setBorder(BorderFactory.createEmptyBorder());
                setBorderPainted(false);

                DropDownMultiActionButton.super.setUI(null);

                popupMenu = new JPopupMenu() {

                    @Override
                    protected JMenuItem createActionComponent(Action action) {
                        JMenuItem mi = super.createActionComponent(action);

                        // Opaque so that the background set by the hover listener is actually
                        // painted.
                        mi.setOpaque(true);

                        // setup a hover effect
                        mi.addMouseListener(menuItemHoverListener);
                        return mi;
                    }
                };

                mainButton = proxyRegistry.add(new PrimaryButton());
                dropDownButton = proxyRegistry.add(new DropDownButton());
                // The negative horizontal gap makes the arrow button overlap the main button by
                // two pixels.
                setLayout(new BorderLayout(-2, 0));
                add(mainButton, BorderLayout.CENTER);
                add(dropDownButton, BorderLayout.EAST);

                mainButton.setStyle(lookAndFeel);
                dropDownButton.setStyle(lookAndFeel);

                updateSizes();
            }

        });
    }

    /**
     * Recalculates all sizes according to the provided button size and the padding defined by the look and feel.
     */
    private void updateSizes() {
        // Example: a 24x24 buttonSize with padding 4 gives a 28x28 main button, a 14x28 arrow and
        // a 42x28 whole button.
        Dimension d = new Dimension(buttonSize.width + lookAndFeel.getPadding(), buttonSize.height + lookAndFeel.getPadding());
        JComponent mainButton = this.mainButton;
        JComponent dropDownButton = this.dropDownButton;
        // also update the primary and secondary button
        if (mainButton != null && dropDownButton != null) {
            mainButton.setSize(d);
            dropDownButton.setSize(14, d.height);
            mainButton.setMinimumSize(d);
            dropDownButton.setMinimumSize(new Dimension(14, d.height));
            mainButton.setMaximumSize(d);
            dropDownButton.setMaximumSize(new Dimension(14, d.height));
            mainButton.setPreferredSize(d);
            dropDownButton.setPreferredSize(new Dimension(14, d.height));
        }

        // update the complete button
        super.setMinimumSize(new Dimension(d.width + 14, d.height));
        super.setSize(d.width + 14, d.height);
        super.setMaximumSize(new Dimension(d.width + 14, d.height));
        super.setPreferredSize(new Dimension(d.width + 14, d.height));
    }


    /**
     * Registers a new action for future execution via the dropdown button.
     *
     * @param identifier the identifier for the action used to look up the icon
     * @param action the action that is bound to trigger this action
     * @return the registration
     */
    public Registration addAction(String identifier, final ActionHandler action) {
        // Plain actions use the constant-false provider, so they never appear toggled.
        return addAction(identifier, action, defaultToggleStateProvider);
    }

    /**
     * Registers a new toggle action for future execution via the dropdown button.
     *
     * @param identifier the identifier for the action used to look up the icon
     * @param action the action that is bound to trigger this action
     * @param toggleStateProvider the toggle state provider
     * @return the registration
     */
    public Registration addAction(String identifier, final ActionHandler action,
                                         final ValueSource2<Boolean> toggleStateProvider) {
        // show the button once the first action is added
        if (actionIdentifiers.isEmpty()) {
            // Checked before the identifier map is filled below, so only the first registration
            // makes the button visible.
            SwingUtils.runSafely(new Runnable() {
                @Override
                public void run() {
                    setVisible(true);
                }
            });
        }
        // register the option for the dropdown menu
        final ActionOption option = proxyRegistry.add(new ActionOption(action, toggleStateProvider));
        // register the action so the dropdown arrow and default action triggers it
        final int index = indexOfItem(identifier);
        // The identifier must not be null, since it is lower-cased below. An ordered action takes
        // its slot, and a later action with the same identifier replaces it in the menu.
        if (index >= 0) {
            // found the action: so place it in correct position
            orderedActions[index] = option;
        } else {
            // just append to the end
            unorderedActions.add(option);
        }

        // remember the identifier of the action in the map: used for icon handling
        actionIdentifiers.put(action.getAction(), identifier.toLowerCase());

        // track first action/actions that are added as preferred
        if (currentActionProxy.isEmpty() || (index >= 0 && index < minItemPos)) {
            // Unordered actions only become current when nothing is current. Example with order
            // "zoom,sep,pan": adding pan makes it current with minItemPos 2, then adding zoom
            // replaces it and sets 0.
            currentActionProxy.setAction(action);
            currentToggleStateProviderProxy.set(toggleStateProvider);
            if (index >= 0) {
                minItemPos = index;
            }
        }

        // rebuild the popup menu
        refreshPopupMenu();

        return new Registration() {
            @Override
            public void unregister() {
                // Clearing leaves the proxy empty, so the next addAction becomes current. Removing
                // any other action leaves the current one untouched.
                if (currentActionProxy.getAction() == action) {
                    // clear action
                    currentActionProxy.clear();
                    currentToggleStateProviderProxy.clear();
                }
                // Uses the index captured at registration to find where the option was placed.
                if (index >= 0) {
                    orderedActions[index] = null;
                } else {
                    unorderedActions.remove(option);
                }
                // Stops the option observing its action before the menu is rebuilt without it.
                option.destroy();
                // rebuild the popup menu
                refreshPopupMenu();
            }
        };
    }

    /**
     * Refreshes the popup menu according to the action items that have been changed,
     * added or no longer valid.
     */
    private void refreshPopupMenu() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // Rebuilt from scratch each time, so the menu always follows orderedActions first
                // and then unorderedActions.
                popupMenu.removeAll();
                // Starting as true suppresses a leading separator, and consecutive "sep" entries
                // collapse into one. Example: order "a,sep,b" with only b registered shows just b.
                boolean prevWasSeparator = true;
                for (Action action : orderedActions) {
                    // Empty slots are skipped, so identifiers with nothing registered leave no
                    // gap.
                    if (action != null) {
                        if (action == separatorAction) {
                            // only add a menu separator if the previous item was not a separator already
                            // and the menu does not start with it
                            if (!prevWasSeparator) {
                                popupMenu.addSeparator();
                            }
                            prevWasSeparator = true;
                        } else {
                            popupMenu.add(action);
                            prevWasSeparator = false;
                        }
                    }
                }
                if (!unorderedActions.isEmpty()) {
                    // Separates the unordered actions from the ordered ones, unless the menu is
                    // empty or already ends with a separator.
                    if (!prevWasSeparator) {
                        popupMenu.addSeparator();
                    }
                    for (Action action : unorderedActions) {
                        popupMenu.add(action);
                    }
                }
            }
        });
    }

    /**
     * Looks up the position of the given action identifier in our order array.
     *
     * @param identifier an identifier for an action
     * @return the position of the item in our array or -1 if not found
     */
    private int indexOfItem(String identifier) {
        // Null or empty identifiers are never treated as ordered.
        if (!MediaStrings.isEmpty(identifier)) {
            for (int i = 0; i < itemOrder.length; i++) {
                if (identifier.equalsIgnoreCase(itemOrder[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Icons are not set on this container; the primary button shows the icon of the current action.
     *
     * @param defaultIcon the icon to be ignored
     */
    @Override
    public void setIcon(Icon defaultIcon) {
        // intentionally ignored
    }

    /**
     * The delegating action that provides an option to use when one of the items in the menu
     * is clicked.
     */
    private class ActionOption extends AbstractAction implements Destroyable {

        private final ActionHandler action;
        private final ValueSource2<Boolean> toggleStateProvider;

        private ActionOption(ActionHandler action, ValueSource2<Boolean> toggleStateProvider) {
            // The description becomes the menu item's text.
            super(action.getDescription());
            this.action = action;
            this.toggleStateProvider = toggleStateProvider;
            // actionObserver is a field initializer, so it is already set when the constructor
            // body runs.
            action.addObserver(actionObserver);
            refresh(); // refresh with initial values
        }

        @Override
        public void destroy() {
            action.removeObserver(actionObserver);
            actionObserver = null;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The chosen action runs first and then becomes the primary button's action, together
            // with its toggle provider.
            action.execute("user");
            currentActionProxy.setAction(action);
            currentToggleStateProviderProxy.set(toggleStateProvider);
            JComponent menu = popupMenu;
            if (menu != null) {
                // Hidden before updateState so that the arrow no longer shows as toggled.
                menu.setVisible(false);
            }
            DropDownButton button = dropDownButton;
            if (button != null) {
                button.updateState();
            }
        }

        private void refresh() {
            // Runs on every change of the action context, keeping the item's tooltip and enabled
            // state current.
            putValue(Action.SHORT_DESCRIPTION, action.localize("user"));
            setEnabled(action.isActive("user"));
        }

        private Observer2<ActionContext> actionObserver = new Observer2<ActionContext>() {
            @Override
            public void onChanged(ActionContext ctx) {
                refresh();
            }
        };
    }

    /**
     * A dedicated button showing the current action item in main button.
     */
    private class PrimaryButton extends AbstractTogglingActionButton {

        /**
         * The last identifier whose icon was loaded. It is compared by reference to avoid
         * reloading the icon on every refresh.
         */
        private ActionKey lastActionIdentifier;

        private PrimaryButton() {
            super(currentActionProxy, currentToggleStateProviderProxy);
            init();
        }

        @Override
        protected void refreshAction() {
            try {
                ActionIdentifier identifier = currentActionProxy.getIdentifier();
                if (identifier != lastActionIdentifier) {
                    updateIcon(identifier);
                    lastActionIdentifier = identifier;
                }
            } finally {
                // In finally so that the base refresh still happens if icon loading throws.
                super.refreshAction();
            }
        }

        private void updateIcon(ActionKey identifier) {
            boolean hasIcon = false;
            // The key is the icon prefix, a dot and the lower-cased identifier stored in
            // addAction.
            String iconKey = Messages.format(iconPathPrefix + '.' + actionIdentifiers.get(identifier));
            if (!MediaStrings.isEmpty(iconKey)) {
                URL iconResource = MediaResources.getResource(iconKey);
                if (iconResource != null) {
                    setIcon(new ImageIcon(iconResource));
                    hasIcon = true;
                }
            }
            // Clears the previous action's icon when the new one has none.
            if (!hasIcon) {
                setIcon((Icon) null);
            }
        }
    }

    /**
     * Dedicated button for showing the down arrow.
     */
    private class DropDownButton extends AbstractTogglingButton {

        private DropDownButton(){
            init();
            // we have a dropdown arrow as icon
            setIconKey("viewer.icon.button.dropdown");
        }

        @Override
        protected String getTooltipText() {
            // no own tooltip
            return null;
        }

        @Override
        protected String getToggledTooltipText() {
            // no own tooltip
            return null;
        }

        @Override
        protected boolean isToggled() {
            // check for menu popup visibility
            JComponent popup = popupMenu;
            // The arrow appears toggled exactly while the popup is open.
            return popup != null && popup.isVisible();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            JComponent menu = popupMenu;
            if (menu != null) {
                if (!menu.isVisible()) {
                    // Uses screen coordinates so the popup opens directly below the arrow; this
                    // requires the button to be showing on screen.
                    Point p = getLocationOnScreen();

                    menu.setLocation((int) p.getX(), (int) p.getY() + getHeight());
                    menu.setVisible(true);
                } else {
                    menu.setVisible(false);
                }
            }
            // Refreshes the toggled look after the popup visibility changed.
            updateState();
        }

        @Override
        public void updateState() {
            super.updateState();
        }
    }

    /**
     * Hover listener that changes the foreground and background of the menu items when the mouse
     * hovers over them.
     */
    private static final MouseListener menuItemHoverListener = new MouseAdapter() {

        @Override
        public void mouseEntered(MouseEvent e) {
            if (e.getSource() instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) e.getSource();
                // Disabled items keep their colors on hover.
                if (item.isEnabled()) {
                    item.setForeground(ThemeColors.SELECTION_FOREGROUND);
                    item.setBackground(ThemeColors.SELECTION_BACKGROUND);
                }
            }
        }

        @Override
        public void mouseExited(MouseEvent e) {
            if (e.getSource() instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) e.getSource();
                Container parent = item.getParent();
                if (parent != null) {
                    // Restores the menu's colors. The highlight is set per item, so it has to be
                    // undone per item.
                    item.setForeground(parent.getForeground());
                    item.setBackground(parent.getBackground());
                }
            }
        }
    };

}
