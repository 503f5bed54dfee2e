package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.Observer2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Base class for text fields connected to a {@link TypedActionContext}; subclasses supply the value to show.
 *
 */
public abstract class AbstractTextField<TI, TO> extends JTextField implements Destroyable {

	private final TypedActionContext<TO>    action;
	private final TextConverter<TI, TO>     converter;

	/**
	 *
	 * If true update to action when focus lost, by default false
	 */
	private boolean                         updateOnLostFocus = false;
	/**
	 *
	 * If true update to action when any key pressed, by default false
	 */
	private boolean                         updateOnKeyPress = false;
	/**
	 *
	 * Whether the shown text is refreshed right after user input; enabled by default.
	 */
	private boolean eagerUpdates = true;

	/**
	 * Shared by both public constructors, so the decorators run after the fields are set.
	 */
	private AbstractTextField (
	  TypedActionContext<TO>              action,
	  TextConverter<TI, TO>               converter)
	{
		this.action = action;
		this.converter = converter;
	}

	protected AbstractTextField (TypedActionContext<TO> action, TextConverter<TI, TO> converter, FieldDecorator... decorators) {
		this(action, converter);
		// Decorators run inside the constructor, before any subclass field initializers.
		for (FieldDecorator decorator : decorators) {
			decorator.decorate(this);
		}
	}

	protected AbstractTextField (TypedActionContext<TO> action, TextConverter<TI, TO> converter, Iterable<FieldDecorator> decorators) {
		this(action, converter);
		for (FieldDecorator decorator : decorators) {
			decorator.decorate(this);
		}
	}

	/**
	 * Not called by this class; subclasses must call it. The listeners are then added on the event
	 * thread, possibly later.
	 */
	protected void attach () {
		attachListeners();
		action.addObserver(actionObserver);
	}

	@Override
	public void destroy () {
		action.removeObserver(actionObserver);
		actionObserver = null;
		removeKeyListener(keyListener);
		keyListener = null;
		removeFocusListener(focusListener);
		focusListener = null;
	}

	/*
	 * Graphical input
	 */

	private void attachListeners () {
		// Off the event thread, the work is queued and this call returns at once.
		if (!isEventThread()) {
			SwingUtilities.invokeLater(new Runnable() { public void run () { attachListeners(); } });
			return;
		}

		final String                toolTip = action.localize("user");
		// The tool tip is set only when the localized text is not blank.
		if (!MediaStrings.isBlank(toolTip)) { setToolTipText(toolTip); }
		addKeyListener(keyListener);
		addFocusListener(focusListener);
		updateView(); // Show the initial value now
	}

	/* Refresh enabled state and text from the current value */
	protected final void updateView () {
		if (!isEventThread()) {
			SwingUtilities.invokeLater(new Runnable() { public void run () { updateView(); } });
			return;
		}

		setEnabled(action.isActive("user"));
		final String                currentDisplayed = getText();
		final String                indicatedFormatted = converter.format(currentValue());
		// A focused field keeps text the converter deems the same value, so typing is not
		// overwritten by an equal value spelled differently. An unfocused field always shows the
		// exact formatted text.
		if (!converter.sameValue(currentDisplayed, indicatedFormatted) || (!hasFocus() && !MediaStrings.areEqual(currentDisplayed, indicatedFormatted))) {
			setText(indicatedFormatted);
			setCaretPosition(0); // Show the start of the text
		}
	}
	/**
	 *
	 * Value to show in the field
	 *
	 * @return the present value.
	 */
	protected abstract TI currentValue ();

	/**
	 *
	 * Sets whether the text is applied to the action when focus is lost.
	 *
	 * @param enabled    if the text is applied on lost focus
	 */
	void setOnLostFocus(boolean enabled) {
		updateOnLostFocus = enabled;
	}

	/**
	 *
	 * Sets whether the text is applied to the action on every key release.
	 *
	 * @param enabled    if the text is applied on every key
	 */
	void setOnKeyPress(boolean enabled) {
		updateOnKeyPress = enabled;
	}

	/**
	 *
	 * Sets whether the text field will be refreshed right after user input.
	 * 
	 *
	 * @param updates	if always refresh
	 */
	public void setEagerUpdates (boolean updates) {
		eagerUpdates = updates;
	}

	/*
	 * Data watching
	 */

	private Observer2<ActionContext>    actionObserver = new Observer2<ActionContext>() {
		@Override
		public void onChanged (ActionContext context) {
			updateView();
		}
	};

	/*
	 * GUI event handling
	 */

	private KeyListener                 keyListener = new KeyListener() {
		@Override public void keyTyped (KeyEvent e) {}
		@Override public void keyPressed (KeyEvent e) {}

		@Override
		public void keyReleased (KeyEvent e) {
			final int                   key = e.getKeyCode();
			/* Apply on every key only if requested, otherwise on Enter or Tab */
			if (updateOnKeyPress || key == KeyEvent.VK_ENTER || key == KeyEvent.VK_TAB) {
				// A null result means the text is not applied.
				TO parsed = converter.parse(getText());
				if (parsed != null) {
					action.apply(parsed, "user");
				}
				// With eager updates, the text is then re-synced from the current value.
				if (eagerUpdates) { updateView(); }
			}
		}
	};

	private FocusListener               focusListener = new FocusListener() {
		@Override
		public void focusGained (FocusEvent e) {}

		@Override
		public void focusLost (FocusEvent e) {
			/* If requested, apply the text when focus is lost */
			if (updateOnLostFocus){
				TO parsed = converter.parse(getText());
				if (parsed != null) { action.apply(parsed, "user"); }
			}
			// This runs even when updateOnLostFocus is false, so unapplied text is replaced by the
			// current value.
			if (eagerUpdates) { updateView(); }
		}
	};

	/**
	 * Overridable thread check used by attachListeners and updateView.
	 */
	protected boolean isEventThread(){
		return SwingUtilities.isEventDispatchThread();
	}
}
