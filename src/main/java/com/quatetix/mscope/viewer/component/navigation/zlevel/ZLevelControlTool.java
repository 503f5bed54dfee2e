/*
 * Shows a vertical slider with one labelled tick per z-level of the displayed slide and keeps it
 * in step with the current level in both directions. Model events drive it: COMPLETE rebuilds or
 * hides the slider, INCOMPLETE and RESET clear it, and CHANGED and each notification from the
 * go-to-level action move the thumb to the current level. A finished user move applies the
 * go-to-level action with the chosen level. Programmatic moves set isSlideChanging so they are not
 * sent back as actions. Two maps translate between slider indices and GridNode objects.
 */
package com.quatetix.mscope.viewer.component.navigation.zlevel;

import actiontrigger.GridNode;
import actiontrigger.Observer2;
import actiontrigger.ThreadSafeHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class ZLevelControlTool extends JComponent implements Destroyable, ModelListener {
	private static final Logger logger = Logger.getLogger(ZLevelControlTool.class);
	
	private JSlider zLevelSlider;
	private ChangeListener zLevelChangeListener;
	/**
	 * True only while setSliderValueSilently moves the thumb, so the change listener ignores that
	 * move.
	 */
	private boolean isSlideChanging = false;
	
	private final ZLevelViewModel zLevelControlViewModel;
	private final TypedActionContext<GridNode> goToLevelAction;
	private final Hashtable<Integer, JLabel> sliderLabels = new Hashtable<Integer, JLabel>();
	/**
	 * Slider index to level and back again. Both maps are refilled together with the labels and
	 * cleared together, so each stays the inverse of the other.
	 */
	private final Map<Integer, GridNode> zLevels = new TreeMap<>();
	private final Map<GridNode, Integer> zLevelsRev = new HashMap<>();
	
	public ZLevelControlTool(ZLevelViewModel controlModel, TypedActionContext<GridNode> goToLevelAction) {
		this.zLevelControlViewModel = controlModel;
		this.goToLevelAction = goToLevelAction;
		controlModel.addListener(this);
		goToLevelAction.addObserver(actionObserver);
		// Builds the initial state through runIfGraphical, so levels the model already holds are
		// shown without waiting for an event.
		refreshLater();
	}
	
	@Override
	public void destroy() {
		goToLevelAction.removeObserver(actionObserver);
		this.actionObserver = null;
		zLevelControlViewModel.removeListener(this);
	}
	
	private void refreshLater() {
		SwingUtils.runIfGraphical(new Runnable() {
			
			@Override
			public void run() {
				// The component starts hidden; showSlider makes it visible again only when there
				// are at least two levels.
				setVisible(false);
				if (zLevelControlViewModel.getZLevelCount() > 1) {
					updateSliderState();
					syncSlider();
				} 
			}
		});
	}
	
	private void showSlider() {
		setOpaque(false);
		this.setVisible(true);
		
		if (zLevelSlider != null) {
			zLevelSlider.removeChangeListener(zLevelChangeListener);
		} 
		// Any previous slider is detached and removed before a new one is built, so a rebuild on
		// another COMPLETE event leaves one slider with one listener.
		this.removeAll();
		zLevelSlider = new JSlider();
		zLevelSlider.setOpaque(false);
		zLevelSlider.setOrientation(JSlider.VERTICAL);
		zLevelSlider.setMinimum(0);
		// The range is 0 to count-1, so three levels give 0, 1 and 2. The inverted setting puts
		// index 0 at the top of the vertical slider.
		zLevelSlider.setMaximum(zLevelControlViewModel.getZLevelCount() - 1);
		zLevelSlider.setExtent(1);	
		zLevelSlider.setInverted(true);
		zLevelSlider.setMajorTickSpacing(1);
		zLevelSlider.setMinorTickSpacing(0);
		zLevelSlider.setPaintLabels(true);
		zLevelSlider.setSnapToTicks(true);
		zLevelSlider.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 5));
		rebuildLabels();
		
		// If the current level is not among the slide's levels, the thumb goes to the last index.
		// The listener is attached only after this value is set, so initial positioning triggers
		// no action.
		Integer i = zLevelsRev.get(zLevelControlViewModel.getCurrentZLevel());
		zLevelSlider.setValue(i != null ? (int)i : zLevelSlider.getMaximum());
		
		zLevelSlider.setLabelTable(sliderLabels);
		if (zLevelChangeListener == null) {
			zLevelChangeListener = new SliderChangeListener();
		}
		zLevelSlider.addChangeListener(zLevelChangeListener);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(zLevelSlider);
		zLevelSlider.setAlignmentX(0.5f);
		zLevelSlider.setAlignmentY(0.5f);
	}
	
	private void hideSlider() {
		if (zLevelSlider != null) {
			zLevelSlider.removeChangeListener(zLevelChangeListener);
			this.setVisible(false);
			this.remove(zLevelSlider);
			zLevelSlider = null;
		}
	}

	@Override
	public Dimension getMinimumSize() {
		if (zLevelSlider != null) {
			return zLevelSlider.getMinimumSize();
		}
		return super.getMinimumSize();
	}

	@Override
	public Dimension getPreferredSize() {
		// With no labels, as before the first rebuild or after clearSlider, the component asks for
		// zero size.
		if (sliderLabels.isEmpty()) {
			return new Dimension();
		} 
		return super.getPreferredSize();
	}

	private void rebuildLabels() {
		sliderLabels.clear();
		zLevels.clear();
		zLevelsRev.clear();
		
		int index = 0;
		// Indices follow the model's iteration order, so levels A, B and C map to 0, 1 and 2. The
		// Hashtable of labels is the Dictionary that JSlider's label table takes.
		for (GridNode zLevel: zLevelControlViewModel.getZLevels()) {
			sliderLabels.put(index, new JLabel(zLevel.getLabel()));
			zLevels.put(index, zLevel);
			zLevelsRev.put(zLevel, index);
			index++;
		}
	}

	private class SliderChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent event) {
			JSlider source = (JSlider) event.getSource();
			// Only a finished move that did not come from setSliderValueSilently leads to an
			// action.
			if (!source.getValueIsAdjusting() && !isSlideChanging) {
				final int i = source.getValue();
				goToLevel(i);
			}
		}
	}
	
	private void goToLevel(int i) {
		// An index with no mapped level, as after clearSlider, is ignored.
		GridNode zLevel = zLevels.get(i);
		if (zLevel != null) {
			goToLevelAction.apply(zLevel, "user");
		}
	}
	
	private void clearSlider() {
		if (zLevelSlider != null) {
			zLevelSlider.removeChangeListener(zLevelChangeListener);  
		} else {
			logger.debug("zLevelSlider is null!");
		}
		// zLevelSlider keeps its reference after removeAll, so a later showSlider or hideSlider
		// still finds it and detaches its listener.
		removeAll();
		sliderLabels.clear();
		zLevels.clear();
		zLevelsRev.clear();
	}
	
	private void syncSlider() {
		if (zLevelSlider != null) {
			// The slider is enabled only while the go-to-level action is active for the "user"
			// source, the same tag goToLevel applies.
			SwingUtils.setComponentEnabled(zLevelSlider, goToLevelAction.isActive("user"));
			
			Integer zLevel = zLevelsRev.get(zLevelControlViewModel.getCurrentZLevel());
			if (zLevel != null) {
				// For example, if the current level maps to index 2 and the thumb is at 0, the
				// thumb moves to 2 without calling goToLevel. A level missing from the map leaves
				// the thumb where it is.
				setSliderValueSilently(zLevelSlider, (int)zLevel);
			}
		}
	}
	
	private void setSliderValueSilently(JSlider slider, int value) {
		if (slider != null) {
			if (slider.getValue() != value) {
				isSlideChanging = true;
				slider.setValue(value);
				isSlideChanging = false;
			}
		}
	}
	
	private void updateSliderState() {
		if (zLevelControlViewModel.getZLevelCount() > 1) {
			showSlider();
		} else {
			hideSlider();
		}
	}

	@Override
	public void onModelEvent(ModelEvent e) {
		// The checks are independent, so an event carrying several types runs each matching step
		// in order: sync, then clear, then rebuild.
		if (e.hasType(NewModelChangeEventType.CHANGED)) {
			syncSlider();
		}
		if (e.hasType(NewModelChangeEventType.INCOMPLETE, NewModelChangeEventType.RESET)) {
			clearSlider();
		}
		if (e.hasType(NewModelChangeEventType.COMPLETE)) {
			updateSliderState();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this observer already exists when the
	 * constructor registers it.
	 */
	private Observer2<ActionContext> actionObserver = new ThreadSafeHandler<ActionContext>() {

		// when we move zlevel then we should sync slider
		@Override
		protected void handleOnEdt(ActionContext holder) {
			syncSlider();
		}
	};
}
