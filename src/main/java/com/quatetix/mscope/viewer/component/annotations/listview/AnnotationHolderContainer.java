/*
 * Stacks annotation element views in one transparent column and puts a thin separator "slot" after
 * each one; the slots are the drop targets for reordering by drag and drop. addElementView adds a
 * view and then a slot that remembers that view's model as the annotation it follows, and
 * resetSlots clears the whole column. The nested DropHandler finds the slot under the cursor and
 * asks it whether it takes the dragged model. It highlights that slot, and on drop it fires a
 * reorder action with the dragged model and the slot's preceding annotation. Through Scrollable, a
 * scroll pane keeps the panel at viewport width and scrolls it in fixed steps.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.ActionBuilder;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

class AnnotationHolderContainer extends JPanel implements AnnotationHolder, Scrollable {

    /**
     * Null for the top-level container. When set, every slot is an AnnotationSlot, and a leading
     * slot that follows this parent sits at row 0.
     */
    private final AnnotationModel parentAnnotation;
    /**
     * Source of the reorder action that a successful drop fires.
     */
    private final ActionBuilder<AnnotationAction> actionSet;

    /**
     * Top-level form: there is no leading slot until the first view is added.
     */
    AnnotationHolderContainer(ActionBuilder<AnnotationAction> actionSet) {
        this(null, actionSet);
    }

    AnnotationHolderContainer(AnnotationModel parentAnnotation, ActionBuilder<AnnotationAction> actionSet) {
        super();
        this.parentAnnotation = parentAnnotation;
        this.actionSet = actionSet;
        initView();
    }

    /**
     * When called off the event dispatch thread, this re-posts itself and returns, so the drop
     * target and layout are set up later on the EDT and not before the constructor returns.
     */
    private void initView() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });
            return;
        }
        setDropTarget(new DropTarget(this, new DropHandler()));
        setLayout(new GridBagLayout());
        setOpaque(false);
        if (parentAnnotation != null) {
            addInitialSlot();
        }
    }

    /**
     * Puts the leading slot at row 0, above every element view, stretched across the full width.
     */
    private void addInitialSlot() {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        Slot slot;
        // With no parent this is a plain Slot with a null preceding annotation, so a drop there
        // passes null as the "previous" model to the reorder action.
        if (parentAnnotation != null) {
            slot = new AnnotationSlot(parentAnnotation);
        } else {
            slot = new Slot(parentAnnotation);
        }
        slot.setOpaque(false);
        add(slot, constraints);
    }

    @Override
    public void addElementView(AnnotationElementView view) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.LINE_START;
        constraints.weightx = 1.0;
        // gridy is left at its RELATIVE default, so each component lands on the row below the last
        // one added. Two views A and B in the top-level container give: Slot(null), A, Slot(A), B,
        // Slot(B).
        constraints.gridx = 0;
        // The leading slot is added lazily, so an empty top-level container holds no separator at
        // all.
        if (getComponentCount() == 0) {
            addInitialSlot();
        }
        add(view, constraints);
        // Choice of slot: a nested container gets an AnnotationSlot (no groups), a top-level group
        // view gets a GroupSlot (groups only), and any other top-level view gets a plain Slot
        // (anything).
        if (parentAnnotation != null) {
            add(new AnnotationSlot(view.getModel()), constraints);
        } else if (view instanceof AnnotationGroupView) {
            add(new GroupSlot(view.getModel()), constraints);
        } else {
            add(new Slot(view.getModel()), constraints);
        }
    }

    @Override
    public void resetSlots() {
        // Removes the element views as well as the slots, so callers must add the views again
        // afterwards.
        removeAll();
        if (parentAnnotation != null) {
            addInitialSlot();
        }
    }

    private class DropHandler implements DropTargetListener {

        /**
         * Slot most recently found under the drag cursor. It is painted blue while dragging and
         * set back to the container background on exit or drop.
         */
        private JSeparator highlighted;

        @Override
        public void dragEnter(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragOver(DropTargetDragEvent dtde) {
            // Looked up again on every drag movement; it is null when the cursor is not over a
            // slot that accepts the model.
            highlighted = findSlot(dtde.getLocation(), dtde.getTransferable());
            if (highlighted != null) {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                highlighted.setBackground(Color.BLUE);
            }
        }

        @Override
        public void dropActionChanged(DropTargetDragEvent dtde) {
        }

        @Override
        public void dragExit(DropTargetEvent dte) {
            // A null cursor makes the panel inherit its parent's cursor.
            setCursor(null);
            if (highlighted != null) {
                highlighted.setBackground(getBackground());
                highlighted = null;
            }
        }

        @Override
        public void drop(DropTargetDropEvent dtde) {
            // The slot is looked up again at the drop point instead of being taken from the
            // highlighted one.
            Slot slot = findSlot(dtde.getLocation(), dtde.getTransferable());
            if (slot != null) {
                dtde.acceptDrop(DnDConstants.ACTION_MOVE);
                try {
                    AnnotationModel dropped = (AnnotationModel) dtde.getTransferable()
                            .getTransferData(AnnotationLabelTransferHandler.ANNOTATION_MODEL_FLAVOR);
                    AnnotationModel previous = slot.getPreviousAnnotation();
                    // Models are compared by identity. Dropping a model onto the slot right after
                    // itself would leave the order unchanged, so no action is fired.
                    if (dropped != previous) {
                        actionSet.createTypedAction(AnnotationAction.reorderAction)
                                .apply(new Pair(dropped, previous), "user");
                    }
                    dtde.dropComplete(true);
                } catch (Exception ex) {
                    dtde.dropComplete(false);
                }
            } else {
                dtde.rejectDrop();
            }
            // The cursor and highlight are reset whether the drop succeeded, failed or was
            // rejected.
            setCursor(null);
            if (highlighted != null) {
                highlighted.setBackground(getBackground());
                highlighted = null;
            }
        }

        /**
         * Returns null when the flavor is unsupported, the data cannot be read, the child at pos
         * is not a slot, or the slot refuses the model. getComponentAt yields only direct children
         * of this panel.
         */
        private Slot findSlot(Point pos, Transferable transferable) {
            if (!transferable.isDataFlavorSupported(AnnotationLabelTransferHandler.ANNOTATION_MODEL_FLAVOR)) {
                return null;
            }
            AnnotationModel dropped;
            try {
                dropped = (AnnotationModel) transferable
                        .getTransferData(AnnotationLabelTransferHandler.ANNOTATION_MODEL_FLAVOR);
            } catch (Exception ex) {
                return null;
            }
            Component c = getComponentAt(pos);
            if (c instanceof Slot) {
                Slot slot = (Slot) c;
                return slot.acceptsModel(dropped) ? slot : null;
            }
            return null;
        }
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A fixed 20 px per unit scroll and 60 px per block, whatever the orientation or
        // direction.
        return 20;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 60;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Tracking the viewport width makes the panel follow the viewport's width, so only
        // vertical scrolling happens; the height is not tracked, so the panel can grow and scroll.
        return true;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    /**
     * Separator that remembers the annotation it follows; the base type accepts any model.
     */
    private class Slot extends JSeparator {

        private final AnnotationModel previousAnnotation;

        private Slot(AnnotationModel previousAnnotation) {
            super();
            this.previousAnnotation = previousAnnotation;
            setForeground(Color.GRAY);
        }

        public AnnotationModel getPreviousAnnotation() {
            return previousAnnotation;
        }

        public boolean acceptsModel(AnnotationModel model) {
            return true;
        }

        @Override
        public Dimension getPreferredSize() {
            // The width comes from the separator, and the fixed 10 px height gives a drop band
            // that can be hit.
            return new Dimension(super.getPreferredSize().width, 10);
        }
    }

    private class AnnotationSlot extends Slot {

        private AnnotationSlot(AnnotationModel previousAnnotation) {
            super(previousAnnotation);
        }

        @Override
        public boolean acceptsModel(AnnotationModel model) {
            // Refuses group annotations, i.e. those whose shape is a GroupShape.
            return !(model.getAnnotation().getShape() instanceof GroupShape);
        }
    }

    private class GroupSlot extends Slot {

        private GroupSlot(AnnotationModel previousAnnotation) {
            super(previousAnnotation);
        }

        @Override
        public boolean acceptsModel(AnnotationModel model) {
            // Accepts only group annotations.
            return (model.getAnnotation().getShape() instanceof GroupShape);
        }
    }
}
