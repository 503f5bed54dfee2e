/*
 * Holds the single view-image button for a media set and keeps it enabled only while the set is
 * non-empty. It listens to the media set, recomputes the button state on each change and forwards
 * the same event to its own listeners. ButtonPanelView is one such listener. getButtons exposes
 * the list read-only, and destroy detaches from the media set.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl.ui;

import actiontrigger.ActionProvider;
import actiontrigger.Messages;
import actiontrigger.MediaSetBundle;
import actiontrigger.SelectionModel;
import actiontrigger.UiConstants;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.commonviewer.view.EhpButton;
import com.quatetix.mscope.commonviewer.view.SimpleActionButton;
import com.quatetix.mscope.commonviewer.view.layout.LayoutComponent;

import java.awt.Component;
import java.awt.Font;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SelectionButtonModel extends BaseView implements LayoutComponent {

	/**
	 * Holds exactly one button, added in initButtons.
	 */
	private final List<Component> buttons = new LinkedList<Component>();
	private final MediaSetBundle mediaSet;

	private final ActionProvider actionProvider;
	private EhpButton viewImageButton;
	
	public SelectionButtonModel(MediaSetBundle mediaSet, ActionProvider actionProvider) {
		this.mediaSet = mediaSet;
		this.actionProvider = actionProvider;
		initButtons();
	}

	private void initButtons() {
		// mediaSetListener is declared below, but field initializers run before the constructor
		// body, so it is already non-null here.
		mediaSet.getMediaSet().addListener(mediaSetListener);
		
		// The action is looked up by the same key that the controller's action map uses.
		viewImageButton = new SimpleActionButton(actionProvider.getAction("viewimageAction"));
		viewImageButton.setBorder(UiConstants.PANEL_BORDER);
		Font font = viewImageButton.getFont();
		int sizeset = 25;
		// Keeps the button's font family and forces plain style at size 25.
		viewImageButton.setFont(new Font(font.getName(), Font.PLAIN, sizeset));
		String text = Messages.format("viewer.action.viewimage");
		viewImageButton.setText(text);
		buttons.add(viewImageButton);
	}
	
	public Iterable<Component> getButtons() {
		// A read-only view, so callers can iterate and enable the buttons but cannot add or remove
		// them.
		return Collections.unmodifiableList(buttons);
	}

	private SelectionModel.Listener mediaSetListener = new SelectionModel.Listener() {
		@Override
		public void onChanged(ModelEvent model_event) {
			// The state is updated before the event is forwarded, so listeners see the new enabled
			// flag. ButtonPanelView then calls updateButtonState once more, which gives the same
			// result.
			updateButtonState();
			SelectionButtonModel.this.fireEvent(model_event);
		}
	};

	public void updateButtonState() {
		// Example: a set of size 0 disables the button, and any size of 1 or more enables it.
		if (mediaSet.getMediaSet().size() == 0) {
			viewImageButton.setEnabled(false);
		} else {
			viewImageButton.setEnabled(true);
		}
	}

	@Override
	public void destroy() {
		// After removal the field is nulled, so a second destroy call would pass null to
		// removeListener.
		mediaSet.getMediaSet().removeListener(mediaSetListener);
		mediaSetListener=null;
	}
}
