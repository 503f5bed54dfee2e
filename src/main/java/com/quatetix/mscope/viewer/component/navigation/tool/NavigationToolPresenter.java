/*
 * Assembles the navigation tool: one titled window holding the zoom, z-level and rotation
 * controls, plus toolbar buttons, history buttons and a toggle key. The constructor creates the
 * window and its toggle and hide registry once. buildNavigationTool then creates a view, wires it
 * into the given component context and returns one registration that undoes all of that wiring.
 * destroy releases the window and the registry, which outlive any single build.
 */
package com.quatetix.mscope.viewer.component.navigation.tool;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionRegistry;
import actiontrigger.Messages;
import actiontrigger.ComponentContext;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.view.ComponentProvider;
import com.quatetix.mscope.commonviewer.common.view.ToggleView;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBarFactory;
import com.quatetix.mscope.commonviewer.common.view.windows.TitledWindow;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.zoom.ZoomControlComponent;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class NavigationToolPresenter implements Destroyable {
	private final ZoomControlComponent zoomModel;
	private final ComponentProvider zLevelControl;
	private final ComponentProvider rotationControl;
	private final ToolBarFactory toolBarFactory;
	private final TitledWindow zoomWindow;
	private final ActionRegistry<NavigationToolAction> actionGroup;
	
	public NavigationToolPresenter(
			ZoomControlComponent zoomControl, 
			ComponentProvider zLevelControl, 
			ComponentProvider rotationControl,
			ToolBarFactory toolBarFactory) {
		this.zoomModel = zoomControl;
		this.zLevelControl = zLevelControl;
		this.rotationControl = rotationControl;
		this.toolBarFactory = toolBarFactory;
		this.zoomWindow = new TitledWindow(
				Messages.format("viewer.views.tools.zoom.control", new Object[0]),
				Messages.format("viewer.views.tools.zoom.control.tooltip", new Object[0]));
		// The registry binds the toggle and hide keys to this window, so every action created from
		// actionGroup below acts on zoomWindow.
		this.actionGroup = NavigationToolAction.createWindowActions(zoomWindow);
	}
	
	@Override
	public void destroy() {
		actionGroup.destroy();
		zoomWindow.destroy();
	}
	
	public Registration buildNavigationTool(
			ComponentContext actions, 
			ActionBuilder<NavigationAction> navigationActions) {
		// Every registration made below is collected here, and this collection is what the method
		// returns, so removing it undoes the whole build.
		ComponentDisposables disposables = new ComponentDisposables();
		NavigationToolView navigationTool = disposables.add(
				new NavigationToolView(
						zoomModel.getComponent(), 
						zLevelControl.getComponent(), 
						rotationControl.getComponent()));
		
		disposables.add(toolBarFactory.addButtons(navigationTool));
		disposables.add(zoomModel.createFitButtons(navigationTool));
		
		// History buttons repeat while held: the first repeat comes after 500 ms, then one every
		// 500 ms. These side names are not north, west, south or east, so the view puts them on
		// its second toolbar.
		disposables.add(
				navigationTool.addRepeatingAction(
					"historybackward", 
					navigationActions.createEnumAction(NavigationAction.historyBackwards), 500, 500));
		disposables.add(
				navigationTool.addRepeatingAction(
						"historyforward", 
						navigationActions.createEnumAction(NavigationAction.historyForwards), 500, 500));
		
		// The window entry gets the hide action, which closes this window through the registry
		// bound to zoomWindow.
		disposables.add(
				actions.addWindow(
						"navigationTool", 
						navigationTool, 
						zoomWindow, 
						actionGroup.createEnumAction(NavigationToolAction.hideAction)));
		// disposables.add is used inline, as with the view above, so the ToggleView is both queued
		// for cleanup and passed to addAction.
		disposables.add(
				actions.addAction(
						"navigationTool", 
						actionGroup.createEnumAction(NavigationToolAction.toggleAction),
						disposables.add(new ToggleView(zoomWindow))));
		// F12 with no modifiers runs the same toggle action as the toolbar entry.
		disposables.add(
				actions.addKeyBinding(
						KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), 
						actionGroup.createEnumAction(NavigationToolAction.toggleAction)));
		return disposables;
	}
}
