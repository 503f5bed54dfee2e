package com.quatetix.mscope.commonviewer.common.view;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import javax.swing.KeyStroke;

/**
 * A view that takes key strokes.
 */
public interface ViewContext {

	/**
	 * A view that takes no key strokes.
	 */
	ViewContext NONE = new ViewContext() {
		@Override
		public Registration bindKey(KeyStroke stroke, ActionHandler action) {
			return Registration.NONE;
		}
	};

	/**
	 * Runs the action when the key stroke is typed in the view.
	 */
	Registration bindKey(KeyStroke stroke, ActionHandler action);
}
