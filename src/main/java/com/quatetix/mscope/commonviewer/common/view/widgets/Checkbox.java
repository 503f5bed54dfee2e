/*
 * Check box bound in two directions: a boolean value source drives the selected state, and user
 * clicks are applied to a typed action context. The constructor registers observers on both and
 * schedules an initial refresh. Action changes refresh the enabled state, tooltip and selection,
 * while source changes only resync the selection. An isUpdating flag marks programmatic selection
 * so that actionPerformed does not send it back to the action.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.Observer2;
import actiontrigger.ValueSource2;
import actiontrigger.ValueObserver;
import actiontrigger.ThreadSafeHandler;
import actiontrigger.ThreadSafeValueHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class Checkbox extends JCheckBox implements Destroyable, ActionListener {

	private final TypedActionContext<Boolean>       action;
	private final ValueSource2<Boolean>             stateProvider;

	public Checkbox (TypedActionContext<Boolean> action, ValueSource2<Boolean> stateProvider) {
		this.action = action;
		this.stateProvider = stateProvider;
		stateProvider.addObserver(stateObserver);
		action.addObserver(actionObserver);
		addActionListener(this);
		// Sets the initial enabled state, tooltip and selection through the same path that action
		// changes use.
		updateLater();
	}

	@Override
	public void destroy () {
		action.removeObserver(actionObserver);
		actionObserver = null;
		stateProvider.removeObserver(stateObserver);
		stateObserver = null;
		removeActionListener(this);
		updateLater();
	}

	/*
	 * GUI constructs
	 */

	private void updateLater () {
		SwingUtils.runIfGraphical(new Runnable() { public void run () { refreshState(); } });
	}

	private void refreshState () {
		setEnabled(action.isActive("user"));
		setToolTipText(action.localize("user"));
		syncSelected();
	}

	private boolean             isUpdating = false;

	private void syncSelected () {
		// The source must yield a non-null Boolean, since it is unboxed here.
		final boolean               selected = stateProvider.get2();
		if (isSelected() != selected) {
			// The flag is raised around setSelected so that actionPerformed ignores any event
			// raised while the state is being synced.
			isUpdating = true;
			setSelected(selected);
			isUpdating = false;
		}
	}

	/*
	 * GUI interaction
	 */

	@Override // See superclass documentation
	public void actionPerformed (ActionEvent e) {
		if (!isUpdating) {
			// Forwards the selection to the action only when it did not come from syncSelected.
			action.apply(isSelected(), "user");
		}
	}

	/*
	 * Interaction
	 */

	private ValueObserver<Boolean>      stateObserver = new ThreadSafeValueHandler<Boolean>() {
		// Source changes resync only the selection, while action changes also refresh the enabled
		// state and tooltip.
		@Override protected void handleOnEdt (ValueSource2<Boolean> source, Boolean value) { syncSelected(); }
	};

	private Observer2<ActionContext>    actionObserver = new ThreadSafeHandler<ActionContext>() {
		@Override protected void handleOnEdt (ActionContext context) { refreshState(); }
	};
}
