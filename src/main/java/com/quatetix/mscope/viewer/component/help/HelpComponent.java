/*
 * Registers a help window with the component context. The descriptor builds a HelpPane, which
 * creates a titled window around a HelpView for the configured language. The pane then wires a
 * toggle action, a hide action, an F1 key binding and a named "help" action to that window. The
 * two action keys are static, so every pane from this descriptor uses the same TOGGLE and HIDE
 * identifiers. Each window, control and registration the pane creates is passed through manage.
 */
package com.quatetix.mscope.viewer.component.help;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ComponentContext;
import actiontrigger.Messages;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.view.EnumHideActions;
import com.quatetix.mscope.commonviewer.common.view.EnumToggleActions;
import com.quatetix.mscope.commonviewer.common.view.ToggleView;
import com.quatetix.mscope.commonviewer.common.view.windows.TitledWindow;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.DefaultComponent;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;

import javax.swing.KeyStroke;

public class HelpComponent extends LocalizedDescriptor {
    private static final ActionKey<HelpAction> toggleAction = new ActionKeyImpl<>(HelpAction.TOGGLE);
    private static final ActionKey<HelpAction> hideAction = new ActionKeyImpl<>(HelpAction.HIDE);

    public DefaultComponent createHelpView(ComponentContext context) {
        return new HelpPane(context, this);
    }

    @Override
    public String getName() {
        return "help";
    }

    // Reduces the configured language to its primary tag, falling back to English
    private static String getLanguage(ComponentContext context) {
        String language = context.getConfiguration().getLanguage();
        if (MediaStrings.isBlank(language)) {
            language = "en";
        } else if (language.contains("-")) {
            language = language.substring(0, language.indexOf("-"));
        }

        return language;
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext context) {
        // Each call builds a new HelpPane, so each context gets its own window and registrations.
        return this.createHelpView(context);
    }

    public static class HelpPane extends DefaultComponent {
        private final WindowInfo titleWindow;
        private final HelpView helpView;
        private final EnumToggleActions<HelpAction> toggleControl;

        public HelpPane(ComponentContext context, ComponentFactory factory) {
            super(factory);
            // The title window is created first because the toggle, hide and view controls below
            // all act on it.
            this.titleWindow = this.manage(new TitledWindow(Messages.format("view.help.title", new Object[0])));
            this.helpView = this.manage(new HelpView(HelpComponent.getLanguage(context)));
            this.toggleControl = this.manage(new EnumToggleActions(HelpComponent.toggleAction, this.titleWindow));
            // Registers the help content under the window id "help", together with its title
            // window and a hide control bound to the shared HIDE key.
            this.manage(context.addWindow("help", this.helpView, this.titleWindow, this.manage(new EnumHideActions(HelpComponent.hideAction, this.titleWindow))));
            // F1 toggles the help window
            this.manage(context.addKeyBinding(KeyStroke.getKeyStroke(112, 0), this.toggleControl));
            // The "help" action reuses the toggle control given to the F1 binding, so the action
            // and the key drive the same control.
            this.manage(context.addAction("help", this.toggleControl, this.manage(new ToggleView(this.titleWindow))));
        }
    }

    private enum HelpAction {
        TOGGLE,
        HIDE
    }
}
