/*
 * Row for an annotation group: it reuses the element row and adds a "+/-" label in column 2 of the
 * top row plus a nested container for member rows on row 2. Adding member rows and resetting slots
 * is passed on to that container. Expansion state comes from the group view model, and
 * updateContent applies it to the label and the container before the inherited refresh.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.ActionBuilder;

import com.quatetix.mscope.commonviewer.common.view.AbstractActiveText;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

class AnnotationGroupView extends AnnotationElementView implements AnnotationHolder {
	private final GroupItemModel viewModel;
	private AnnotationHolderContainer annotationContainer;
	private JLabel expansionLabel;

	AnnotationGroupView(final GroupItemModel viewModel, final AnnotationModelList modelList,
			final ActionBuilder<AnnotationAction> actionBuilder, final boolean showMeta) {
		super(viewModel, modelList, actionBuilder, showMeta);
		this.viewModel = viewModel;
		// Runs after the parent build, so the label and container are added to the grid the parent
		// already filled.
		this.buildGroupLayout(actionBuilder);
	}

	private void buildGroupLayout(final ActionBuilder<AnnotationAction> actionBuilder) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					AnnotationGroupView.this.buildGroupLayout(actionBuilder);
				}
			});
			return;
		}
		final GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = 2;
		constraints.anchor = 21;
		this.expansionLabel = new AbstractActiveText("+/-") {
			@Override
			protected void onActivated() {
				// Passes the negation of isExpandable to the view model, so each activation flips
				// the expanded state.
				AnnotationGroupView.this.viewModel
						.setModelExpanded(!AnnotationGroupView.this.viewModel.isExpandable());
			}
		};
		this.expansionLabel.setBackground(this.getBackground());
		constraints.weightx = 0.0;
		constraints.gridx = 2;
		constraints.gridy = 0;
		this.add(this.expansionLabel, constraints);
		this.annotationContainer = new AnnotationHolderContainer(this.viewModel.getModel(), actionBuilder);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 3;
		// Two-pixel gaps at top, bottom and right, none on the left.
		constraints.insets = new Insets(2, 0, 2, 2);
		this.add(this.annotationContainer, constraints);
		// Applies the current expansion state to the label and container just created.
		this.updateContent();
	}

	@Override
	public void addElementView(final AnnotationElementView annotationElementView) {
		this.annotationContainer.addElementView(annotationElementView);
	}

	@Override
	public void resetSlots() {
		this.annotationContainer.resetSlots();
	}

	@Override
	protected void updateContent() {
		// The null checks are needed because the parent constructor already calls updateContent,
		// before this class has set viewModel or built the label and container.
		if (this.expansionLabel != null && this.viewModel != null) {
			this.expansionLabel.setEnabled(this.viewModel.isCollapsed());
		}
		if (this.annotationContainer != null && this.viewModel != null) {
			this.annotationContainer.setVisible(this.viewModel.isExpandable());
		}
		super.updateContent();
	}
}
