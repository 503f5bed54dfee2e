/*
 * Shows a row of button components, left-aligned on a white background, and keeps them in step
 * with a SelectionButtonModel. Each model event makes the model recompute its button state. Layout
 * runs only on the Swing event thread. When called from any other thread it is re-posted there, so
 * the panel may stay empty until the event thread runs it. destroy unhooks from the model,
 * destroys the model and empties the panel.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl.ui;

import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ButtonPanelView extends JPanel implements Destroyable, ModelListener {

	private final SelectionButtonModel buttonModel;

	private final Iterable<Component> buttonList;
	
	/**
	 * Both fields are assigned before layoutButtons, because the layout iterates buttonList.
	 */
	public ButtonPanelView(SelectionButtonModel buttonModel, Iterable<Component> components) {
		this.buttonList = components;
		this.buttonModel = buttonModel;

		layoutButtons();
		
		// Listen to the button model to determine when the button panel should update.
		this.buttonModel.addListener(this);
	}
	
	@Override
	public void onModelEvent(ModelEvent event) {
		buttonModel.updateButtonState();
	}
	
	public void layoutButtons() {
		// Off the event thread the call re-posts itself and returns at once, so the components are
		// added later.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					layoutButtons();
				}
			});
			return;
		}

		setBackground(UiConstants.WHITE);
		FlowLayout rightLayout = new FlowLayout();
		rightLayout.setAlignment(FlowLayout.LEFT);
		setLayout(rightLayout);
		// Adding a component to this panel removes it from any previous parent.
		for (Component component : buttonList)
			add(component);
	}

	@Override
	public void destroy() {
		// The listener is removed first, so destroying the model cannot call back into this panel.
		buttonModel.removeListener(this);
		
		buttonModel.destroy();
		removeAll();
	}
}
