/*
 * Lays out a panel with two icon toolbars stacked on top, the zoom and z-level controls side by
 * side below them, and the rotation control in the last row. Buttons added through the
 * ActionButtonHost methods go to the first toolbar when the side is north, west, south or east,
 * and to the second otherwise. Layout is done only through SwingUtils.runIfGraphical. destroy
 * empties the panel and destroys both toolbars, after which the add methods return
 * Registration.NONE.
 */
package com.quatetix.mscope.viewer.component.navigation.tool;

import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBar;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class NavigationToolView extends JPanel implements Destroyable, ActionButtonHost {
	private final JComponent zoomControl;
	private final JComponent zLevelControl;
	private final JComponent rotationControl;
	/**
	 * Not final because destroy nulls them; each add method checks for null, so calls after
	 * destroy register nothing.
	 */
	private ToolBar toolbar1;
	private ToolBar toolbar2;
	
	public NavigationToolView(
			JComponent zoomControl, 
			JComponent zLevelControl,
			JComponent rotationControl) {
		this.zoomControl = zoomControl;
		this.zLevelControl = zLevelControl;
		this.rotationControl = rotationControl;
		toolbar1 = new ToolBar(
				"viewer.icon.button.navtool", 
				new Dimension(16, 16), LookAndFeelStyle.DEFAULT);
		toolbar2 = new ToolBar(
				"viewer.icon.button.navtool", 
				new Dimension(16, 16), LookAndFeelStyle.DEFAULT);
		layoutComponents();
	}
	
	@Override
	public void destroy() {
		setLayout(null);
		removeAll();
		// Each reference is cleared before its toolbar is destroyed, so a second destroy call
		// finds null and skips it.
		Destroyable t1 = toolbar1;
		toolbar1 = null;
		if (t1 != null) {
			t1.destroy();
		}
		t1 = toolbar2;
		toolbar2 = null;
		if (t1 != null) {
			t1.destroy();
		}
	}
	
	private void layoutComponents() {
		SwingUtils.runIfGraphical(new Runnable() {
			@Override
			public void run() {
				setLayout(new GridBagLayout());
				setOpaque(false);
				
				zoomControl.setOpaque(false);
				zLevelControl.setOpaque(false);
				rotationControl.setOpaque(false);
				
				// The grid has toolbar1 in row 0, toolbar2 in row 1, zoom and z-level in columns 0
				// and 1 of row 2, and rotation in row 3. The constraints object is reused, so each
				// cell inherits the values set for the cells before it.
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				ToolBar t = toolbar1;
				if (t != null) {
					t.setOpaque(false);
					add(t, c);
				}
				
				t = toolbar2;
				if (t != null) {
					c.gridy++;
					t.setOpaque(false);
					add(t, c);					
				}
				
				c.gridy++;
				// The same weightx of 0.5 on both the zoom and z-level cells gives them equal
				// shares of spare width.
				c.weightx = 0.5;
				add(zoomControl, c);
				
				c.gridx++;
				add(zLevelControl, c);
				
				c.gridx = 0;
				c.gridy++;
				// Only the rotation cell fills horizontally, with full weight, so it stretches to
				// the available width.
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1.0;
				add(rotationControl, c);
			}
		});
	}
	
	@Override
	public void updateUI() {
		// The UI delegate is refreshed only when the environment is not headless.
		if (!SwingUtils.isHeadless()) {
			super.updateUI();
		}
	}

	@Override
	public Registration addAction(String side, ActionHandler function) {
		// For example, "north" goes to toolbar1 and "historybackward" goes to toolbar2. The side
		// string is passed on unchanged.
		ToolBar t = isNavigationSide(side) ? toolbar1 : toolbar2;
		if (t != null) {
			return t.addAction(side, function);
		}
		return Registration.NONE;
	}

	@Override
	public Registration addAction(String side, ActionHandler function, ValueSource2<Boolean> enabledCondition) {
		ToolBar t = isNavigationSide(side) ? toolbar1 : toolbar2;
		if (t != null) {
			return t.addAction(side, function, enabledCondition);
		}
		return Registration.NONE;
	}

	@Override
	public Registration addRepeatingAction(String side, ActionHandler function,
			int delayMillis, int intervalMillis) {
		ToolBar t = isNavigationSide(side) ? toolbar1 : toolbar2;
		if (t != null) {
			return t.addRepeatingAction(side, function, delayMillis, intervalMillis);
		}
		return Registration.NONE;
	}
	
	/**
	 * Any other string, null included, counts as not a navigation side.
	 */
	private boolean isNavigationSide(String side) {
		return "north".equals(side) || 
				"west".equals(side) ||
				"south".equals(side) ||
				"east".equals(side);
	}
}
