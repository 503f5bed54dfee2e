/*
 * Item model for a group annotation. Membership follows position: the members are the entries
 * after the group in the sibling list, up to the next group annotation or the end of the list. The
 * label shows the member count. The group is checked when all its members are checked, or by its
 * own state if it has no members. Selecting a member expands the group model. When an element is
 * added, the group expands if it is the last group and auto-expand is on. Notifications from the
 * model, the sibling list and the shared expanded source all fire CHANGED.
 */
package com.quatetix.mscope.viewer.component.annotations.listview;

import actiontrigger.Transformer;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;
import com.quatetix.mscope.viewer.component.annotations.model.ExpandableAnnotationModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

class GroupItemModel extends AnnotationViewBase {

    /**
     * The same model cast to ExpandableAnnotationModel; the constructor throws ClassCastException
     * if the model is not of that type.
     */
    private final ExpandableAnnotationModel element;
    private final AnnotationModelList siblings;
    /**
     * Kept because the base class's copy is private; used for the collapsed state and for
     * unregistering.
     */
    private final ValueSource2<Boolean> expandedSource2;

    GroupItemModel(
            AnnotationModel model,
            AnnotationModelList siblings,
            ValueSource2<AnnotationModel> selectedModel,
            ValueSource2<Boolean> expandedSource,
            Transformer<AnnotationModel, Boolean> checkedStates) {
        super(model, selectedModel, expandedSource, checkedStates);
        this.element = (ExpandableAnnotationModel) model;
        this.siblings = siblings;
        expandedSource2 = expandedSource;
        model.addObserver(modelObserver);
        siblings.addObserver(siblingObserver);
        expandedSource.addObserver(expandedListener);
        updateChecked();
        updateExpanded();
    }

    @Override
    public void destroy() {
        try {
            element.deleteObserver(modelObserver);
            modelObserver = null;
            siblings.deleteObserver(siblingObserver);
            siblingObserver = null;
            expandedSource2.removeObserver(expandedListener);
            expandedListener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public String getLabel() {
        String result = element.getAnnotation().getTitle();
        String prefix = element.isModified() ? "* " : "";
        // Title "Bones" with modifications and 3 members gives "* Bones (# 3)". An empty title,
        // unmodified, with no members gives "[New AnnotationModel] (# 0)".
        String suffix = " (# " + getGroupMembers().size() + ")";

        if (!MediaStrings.isEmpty(result)) {
            result = prefix + result;
        } else {
            result = "[" + prefix + "New AnnotationModel]";
        }

        return result + suffix;
    }

    @Override
    public boolean isActive() {
        // Active only when the group itself is selected, not when one of its members is.
        return isSelected();
    }

    public boolean isCollapsed() {
        // Reads the shared expanded flag, not the group model's own expanded state.
        return !expandedSource2.get2();
    }

    public boolean isExpandable() {
        return element.isExpanded()
                || expandedSource2.get2(); //overlaps with isCollapsed();
    }

    public void setModelExpanded(boolean expanded) {
        element.setExpanded(expanded);
    }

    @Override
    protected boolean computeChecked() {
        // result starts as the group's own state and is then replaced by each member's state,
        // stopping at the first unchecked member or the next group. Group false with members
        // [true, true] gives true; group true with [true, false] gives false; with no members the
        // group's state decides.
        boolean result = false;
        boolean start = false;
        Iterator<AnnotationModel> iter = siblings.iterator();
        while (iter.hasNext()) {
            AnnotationModel curModel = iter.next();
            if (curModel == element) {
                start = true;
                result = checkedStates.apply(element);
            } else if (start) {
                if (curModel.getAnnotation().getShape() instanceof GroupShape) {
                    break;
                }
                result = checkedStates.apply(curModel);
                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected boolean computeExpanded() {
        // Groups always report expanded.
        return true;
    }

    @Override
    protected void updateSelected() {
        // Runs the base selection update first, then sets the group model expanded when the
        // selection is one of its members.
        super.updateSelected();
        if (isSelectedInGroup()) {
            element.setExpanded(true);
        }
    }

    /**
     * True only when the current selection is a member; the group entry itself is skipped.
     */
    private boolean isSelectedInGroup() {
        boolean result = false;
        AnnotationModel selectedItem = selectedModel.get2();
        boolean start = false;
        Iterator<AnnotationModel> iter = siblings.iterator();
        while (iter.hasNext()) {
            AnnotationModel curModel = iter.next();
            if (curModel == element) {
                start = true;
                continue;
            }
            if (start) {
                if (curModel.getAnnotation().getShape() instanceof GroupShape) {
                    break;
                }
                if (selectedItem == curModel) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private List<AnnotationModel> getGroupMembers() {
        // Walks the whole sibling list on every call, which includes every getLabel call.
        List<AnnotationModel> result = new LinkedList<>();
        boolean start = false;
        Iterator<AnnotationModel> iter = siblings.iterator();
        while (iter.hasNext()) {
            AnnotationModel curModel = iter.next();
            if (curModel == element) {
                start = true;
                continue;
            }
            if (start) {
                if (curModel.getAnnotation().getShape() instanceof GroupShape) {
                    break;
                }
                result.add(curModel);
            }
        }

        return result;
    }

    private Observer modelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    };

    private Observer siblingObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof ElementEvent
                    && "ELEMENT_ADDED".equals(((ElementEvent) arg).getName())) {
                //expand this group when no other group follows it in the list
                boolean start = false;
                // first stays true only when no group annotation follows this one in the list.
                boolean first = true;
                Iterator<AnnotationModel> iter = siblings.iterator();
                while (iter.hasNext()) {
                    AnnotationModel curModel = iter.next();
                    if (curModel == element) {
                        start = true;
                        continue;
                    }
                    if (start) {
                        if (curModel.getAnnotation().getShape() instanceof GroupShape) {
                            first = false;
                            break;
                        }
                    }
                }
                if (first && element.isAutoExpand()) {
                    element.setExpanded(true);
                }
            }
            // Any sibling notification, whatever its type, recomputes checked and fires CHANGED.
            updateChecked();
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    };

    private ValueObserver<Boolean> expandedListener = new ValueObserver<Boolean>() {
        @Override
        public void onChanged(ValueSource2<Boolean> source, Boolean value) {
            // The new value is not used; any change to the shared expanded flag fires CHANGED.
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    };
}
