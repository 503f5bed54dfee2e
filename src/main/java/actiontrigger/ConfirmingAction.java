/*
 * Wraps an action so that a call with the text "user" first shows a yes/no dialog on the Swing
 * event thread, and runs the wrapped action only after Yes. Any other text goes straight to the
 * wrapped action. The dialog title and text come from message keys built from the wrapped action's
 * identifier.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Asks the user for confirmation before running a user-triggered action.
*/
public class ConfirmingAction extends ActionNodeWrapper {
    private final String title;
    private final String message;

    /**
     * Construct.
     * @param handler Wrapped action
     */
    public ConfirmingAction(ActionHandler handler) {
        super(handler);
        // Both keys use the identifier's toString as their middle part and are resolved once, at
        // construction.
        this.title = Messages.format("viewer.action." + handler.getAction().toString() + ".confirmation.title");
        this.message = Messages.format("viewer.action." + handler.getAction().toString() + ".confirmation.text");
    }

    @Override
    public void execute(final String text) {
        if ("user".equals(text)) {
            this.confirm(text);
        } else {
            super.execute(text);
        }
    }

    private void confirm(final String text) {
        // Off the event thread, execute is re-entered later on that thread so the modal dialog is
        // created there. The text is still "user", so that call reaches the dialog branch.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    execute(text);
                }
            });

        } else {
            int response = JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
            // Choosing No or closing the dialog gives a non-YES result, so the action is skipped.
            if (JOptionPane.YES_OPTION == response) {
                super.execute(text);
            }
        }
    }

}
