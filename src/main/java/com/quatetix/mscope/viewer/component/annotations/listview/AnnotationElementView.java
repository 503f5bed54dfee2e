/*
 * Swing row for one annotation in the list view: a visibility checkbox, a bold title, up and down
 * move buttons, an optional creator line and a description. It listens to its view model and
 * rebuilds text, fonts, visibility and colors on every model event. Clicks select the annotation,
 * double-clicks select and edit it, and a press starts a move drag while the view model is in
 * expanded state. Buttons, their actions and their enable rules go into a disposer, so destroy
 * releases them together with the listeners it removes.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.ActionBuilder;
import actiontrigger.ConstantAction;
import actiontrigger.Messages;
import actiontrigger.Rule;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ActionCheckBox;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.ReadOnlyCaret;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.listener.MouseListenerFactory;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.ThemeColors;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

class AnnotationElementView extends JComponent implements Destroyable, ModelListener {
	private final ComponentDisposables disposer;
	private final AnnotationViewBase viewModel;
	private JTextArea titleTextArea;
	private JTextArea metaTextArea;
	private JTextArea descriptionTextArea;
	private ActionCheckBox visibilityCheckbox;

	AnnotationElementView(final AnnotationViewBase viewModel, final AnnotationModelList modelList,
			final ActionBuilder<AnnotationAction> actionBuilder, final boolean showMeta) {
		// Created before buildLayout, which registers buttons and rules in it.
		this.disposer = new ComponentDisposables();
		this.viewModel = viewModel;
		this.buildLayout(modelList, actionBuilder, showMeta);
		viewModel.addListener(this);
	}

	@Override
	public void destroy() {
		this.viewModel.removeListener(this);
		SwingUtils.removeMouseListeners(this.titleTextArea);
		SwingUtils.removeMouseListeners(this.descriptionTextArea);
		SwingUtils.removeMouseListeners(this.metaTextArea);
		SwingUtils.removeMouseListeners(this);
		this.removeAll();
		this.setLayout(null);
		this.visibilityCheckbox.destroy();
		this.disposer.destroy();
	}

	private void buildLayout(final AnnotationModelList modelList,
			final ActionBuilder<AnnotationAction> actionBuilder, final boolean showMeta) {
		// Off the event thread the build is posted and this call returns, so the component fields
		// stay null until the posted run happens.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					AnnotationElementView.this.buildLayout(modelList, actionBuilder, showMeta);
				}
			});
			return;
		}
		final AnnotationModel ann = this.viewModel.getModel();
		this.setLayout(new GridBagLayout());
		final GridBagConstraints constraints = new GridBagConstraints();
		// Anchor 21 is GridBagConstraints.WEST: row 0 holds the checkbox in column 0, the title in
		// column 1, and column 3 holds the move buttons; AnnotationGroupView puts its expand label
		// in column 2.
		constraints.anchor = 21;
		final AnnotationModel model = this.viewModel.getModel();
		final boolean checked = model.isVisible();
		// Copies the model's visibility into the view model before updateContent reads isChecked.
		this.viewModel.setChecked(checked);
		this.visibilityCheckbox = new ActionCheckBox(
				new ConstantAction<>(actionBuilder.createTypedAction(AnnotationAction.toggleAnnotationVisibilityAction), model), checked);
		this.visibilityCheckbox.setOpaque(false);
		this.visibilityCheckbox.setSelected(checked);
		this.add(this.visibilityCheckbox, constraints);
		// Fill 2 is HORIZONTAL, and weightx 1 lets the title column take the spare width.
		constraints.fill = 2;
		constraints.weightx = 1.0;
		constraints.gridx = 1;
		this.add(this.titleTextArea = this.createTextArea(), constraints);
		// Style argument 1 is Font.BOLD.
		this.titleTextArea.setFont(this.titleTextArea.getFont().deriveFont(1));
		final JPanel panel = new JPanel();
		panel.setOpaque(false);
		// Axis 3 is BoxLayout.PAGE_AXIS, stacking the up button above the down button.
		panel.setLayout(new BoxLayout(panel, 3));
		// disposer.add returns what it adds, so the button, its action and its enable rule are all
		// registered for release in destroy; the move-up button is gated by
		// RotateIncrementEnabled.
		final SimpleActionNoParamButton button = (SimpleActionNoParamButton) this.disposer
				.add(new SimpleActionNoParamButton(
						this.disposer.add(new ConstantAction(
								actionBuilder.createTypedAction(AnnotationAction.moveUpAction), ann,
								this.disposer.add(new RotateIncrementEnabled(ann, modelList))))));
		button.setIconKey("viewer.icon.button.navtool.rotation_incr");
		button.setStyle(LookAndFeelStyle.LIST_BUTTON);
		panel.add(button);
		// The move-down button is gated by RotateDecrementEnabled.
		final SimpleActionNoParamButton button2 = (SimpleActionNoParamButton) this.disposer
				.add(new SimpleActionNoParamButton(
						this.disposer.add(new ConstantAction(
								actionBuilder.createTypedAction(AnnotationAction.moveDownAction), ann,
								this.disposer.add(new RotateDecrementEnabled(ann, modelList))))));
		button2.setIconKey("viewer.icon.button.navtool.rotation_decr");
		button2.setStyle(LookAndFeelStyle.LIST_BUTTON);
		panel.add(button2);
		constraints.weightx = 0.0;
		constraints.gridx = 3;
		this.add(panel, constraints);
		constraints.weightx = 1.0;
		constraints.gridx = 1;
		// The text rows below start at column 1, under the title, and span three columns.
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		if (showMeta) {
			(this.metaTextArea = this.createTextArea()).setBorder(BorderFactory.createEmptyBorder(0, 10, 3, 0));
			this.metaTextArea.setFont(this.metaTextArea.getFont().deriveFont(10.0f));
			this.metaTextArea.setForeground(Color.GRAY);
			this.add(this.metaTextArea, constraints);
			final int gridy = constraints.gridy;
			// Moves the description one row down, below the creator line.
			constraints.gridy = gridy + 1;
		}
		this.add(this.descriptionTextArea = this.createTextArea(), constraints);
		this.descriptionTextArea
				.setFont(this.descriptionTextArea.getFont().deriveFont(this.descriptionTextArea.getFont().getSize() - 1.0f));
		this.updateContent();
		// The same three listener objects go on the row and on every text area, so clicks on the
		// text reach the same actions; destroy removes them from all four components.
		for (final MouseListener mouseListener : new MouseListener[] {
				MouseListenerFactory.forDoubleClick(
						new ConstantAction<>(actionBuilder.createTypedAction(AnnotationAction.selectAndEditAction), ann)),
				MouseListenerFactory.forAction(new ConstantAction<>(
						actionBuilder.createTypedAction(AnnotationAction.selectAction), ann)),
				new PressToDragListener() }) {
			this.addMouseListener(mouseListener);
			this.titleTextArea.addMouseListener(mouseListener);
			this.descriptionTextArea.addMouseListener(mouseListener);
			if (this.metaTextArea != null) {
				this.metaTextArea.addMouseListener(mouseListener);
			}
		}
		// Supplies the drag data and allowed actions used by exportAsDrag in PressToDragListener.
		this.setTransferHandler(new DndTransferHandler());
	}

	private JTextArea createTextArea() {
		final JTextArea area = new JTextArea();
		area.setAlignmentX(0.0f);
		area.setOpaque(false);
		// Editing is off and a read-only caret is used, while the areas still wrap words.
		area.setCaret(new ReadOnlyCaret());
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		return area;
	}

	protected AnnotationModel getModel() {
		return this.viewModel.getModel();
	}

	@Override
	protected void paintComponent(final Graphics graphics) {
		if (this.viewModel.isSelected()) {
			this.setOpaque(true);
			// Fills on a copy of the Graphics so the color change does not reach
			// super.paintComponent.
			final Graphics graphicsCopy = graphics.create();
			graphicsCopy.setColor(ThemeColors.SELECTION_BACKGROUND);
			graphicsCopy.fillRect(0, 0, this.getWidth(), this.getHeight());
			graphicsCopy.dispose();
		}
		this.setOpaque(false);
		super.paintComponent(graphics);
	}

	/**
	 * Rereads all state from the view model and relayouts, because text and visibility changes
	 * alter the row height.
	 */
	protected void updateContent() {
		this.visibilityCheckbox.setSelected(this.viewModel.isChecked());
		// The checkbox is usable only while the view model reports expanded.
		this.visibilityCheckbox.setEnabled(this.viewModel.isExpanded());
		this.titleTextArea.setText(this.viewModel.getLabel());
		this.titleTextArea.setFont(this.titleTextArea.getFont()
				.deriveFont(this.viewModel.isNewOrModified() ? 3 : 1));
		if (this.metaTextArea != null) {
			final String creatorName = this.viewModel.getCreatorName2();
			this.metaTextArea.setText(Messages.format("view.annotation.created_by",
					new Object[] { creatorName }));
			// The creator line is hidden when there is no creator name; the description below is
			// handled the same way.
			this.metaTextArea.setVisible(!MediaStrings.isEmpty(creatorName));
		}
		final String description = this.viewModel.getDescription2();
		this.descriptionTextArea.setText(description);
		this.descriptionTextArea.setVisible(!MediaStrings.isEmpty(description));
		this.updateColors();
		this.revalidate();
		this.repaint();
	}

	public void refreshState() {
		this.updateColors();
	}

	protected void updateColors() {
		// Active rows use the highlight color for every text; otherwise title and description
		// follow this component's foreground and the creator line returns to gray.
		if (this.viewModel.isActive()) {
			this.descriptionTextArea.setForeground(ThemeColors.HIGHLIGHT_FOREGROUND);
			this.titleTextArea.setForeground(ThemeColors.HIGHLIGHT_FOREGROUND);
			if (this.metaTextArea != null) {
				this.metaTextArea.setForeground(ThemeColors.HIGHLIGHT_FOREGROUND);
			}
		} else {
			this.descriptionTextArea.setForeground(this.getForeground());
			this.titleTextArea.setForeground(this.getForeground());
			if (this.metaTextArea != null) {
				this.metaTextArea.setForeground(Color.GRAY);
			}
		}
	}

	@Override
	public void onModelEvent(final ModelEvent modelEvent) {
		this.updateContent();
	}

	private class PressToDragListener extends MouseAdapter {
		@Override
		public void mousePressed(final MouseEvent mouseEvent) {
			if (AnnotationElementView.this.viewModel.isExpandedState()) {
				// Action 2 is TransferHandler.MOVE.
				AnnotationElementView.this.getTransferHandler().exportAsDrag(AnnotationElementView.this,
						mouseEvent, 2);
			}
		}
	}

	private class DndTransferHandler extends TransferHandler implements DragSourceMotionListener {
		@Override
		public Transferable createTransferable(final JComponent c) {
			if (AnnotationElementView.this.viewModel.isExpandedState()
					&& c instanceof AnnotationElementView) {
				final AnnotationModel model;
				model = ((AnnotationElementView) c).getModel();
				return new AnnotationTransferable(model);
			}
			return null;
		}

		@Override
		public void dragMouseMoved(final DragSourceDragEvent dragSourceDragEvent) {
		}

		@Override
		public int getSourceActions(final JComponent c) {
			if (AnnotationElementView.this.viewModel.isExpandedState()
					&& c instanceof AnnotationElementView) {
				// Offers MOVE only; 0 is NONE.
				return 2;
			}
			return 0;
		}
	}

	/**
	 * Enable rule for a move button: it observes both the annotation and the list and recomputes
	 * computeActive on every notification.
	 */
	private abstract static class ActionStateBinding extends Rule implements Observer {
		protected final AnnotationModel model;
		protected final AnnotationModelList modelList;
		private volatile boolean active;

		private ActionStateBinding(final AnnotationModel model, final AnnotationModelList modelList) {
			this.active = false;
			// Both fields are set before refresh, because computeActive reads them.
			this.model = model;
			this.modelList = modelList;
			model.addObserver(this);
			modelList.addObserver(this);
			// Since active starts false, this first refresh notifies only when the computed value
			// is true.
			this.refresh();
		}

		@Override
		public void destroy() {
			try {
				this.modelList.deleteObserver(this);
				this.model.deleteObserver(this);
			} finally {
				super.destroy();
			}
		}

		@Override
		protected boolean evaluate(final Identifier actionKey, final String s) {
			// Returns the inverse of the last computeActive result.
			return !this.active;
		}

		private void refresh() {
			boolean active;
			active = this.computeActive();
			// Listeners are told only when the computed value actually changes, not on every
			// observed update.
			if (this.active != active) {
				this.active = active;
				this.notifyChanged();
			}
		}

		@Override
		public void update(final Observable observable, final Object o) {
			this.refresh();
		}

		protected abstract boolean computeActive();
	}

	private static class RotateDecrementEnabled extends ActionStateBinding {
		private RotateDecrementEnabled(final AnnotationModel annotationModel, final AnnotationModelList list) {
			super(annotationModel, list);
		}

		@Override
		protected boolean computeActive() {
			return this.modelList.canRotateDecrement(this.model);
		}
	}

	private static class RotateIncrementEnabled extends ActionStateBinding {
		private RotateIncrementEnabled(final AnnotationModel annotationModel, final AnnotationModelList list) {
			super(annotationModel, list);
		}

		@Override
		protected boolean computeActive() {
			return this.modelList.canRotateIncrement(this.model);
		}
	}
}
