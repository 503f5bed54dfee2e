package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.Observer2;
import actiontrigger.ThreadSafeHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * A check box that runs an action, as the user, each time it is clicked; its tooltip follows the
 * action. Whoever shows it sets its checked state.
 */
public class ActionCheckBox extends JCheckBox implements Destroyable, ActionListener {

    private final ActionHandler action;

    /**
     * Keeps the tooltip in step with the action's description whenever the action reports a
     * change.
     */
    private Observer2<ActionContext> actionObserver = new ThreadSafeHandler<ActionContext>() {
        @Override
        protected void handleOnEdt(ActionContext context) {
            setToolTipText(action.getDescription());
        }
    };

    public ActionCheckBox(ActionHandler action, boolean checked) {
        super("", checked);
        this.action = action;
        // Set here so the tooltip is present before the action reports any change.
        setToolTipText(action.getDescription());
        action.addObserver(actionObserver);
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        action.execute("user");
    }

    @Override
    public void destroy() {
        // Both links are undone, so a destroyed check box neither runs the action nor hears from
        // it.
        removeActionListener(this);
        action.removeObserver(actionObserver);
        actionObserver = null;
    }
}
