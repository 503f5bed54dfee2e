/*
 * Keeps the ordered annotation models of one media and passes their changes on to its own
 * observers. load replaces the whole list and marks it ready; add, remove and the moves change it
 * under the object's lock, reset every order index to the list position, and fire only after the
 * lock is released. A group and the non-groups after it form a block that moves carry together.
 * select only sets model flags; modelObserver sees the resulting selection events and records the
 * selected model.
 */
package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.DefaultParameterModel;
import actiontrigger.MediaReference;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.commonviewer.common.model.event.ElementEvent;
import com.quatetix.mscope.commonviewer.common.model.event.ElementSelectionEvent;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The annotations of one media, as loaded from the annotation service.
 */
public class AnnotationModelListImpl extends Observable implements AnnotationModelList {

    private final MediaReference media;
    /**
     * Readers and iterators need no lock with this list type; changes are made under
     * synchronized(this) so that steps like clear then addAll don't interleave.
     */
    private final List<AnnotationModel> models = new CopyOnWriteArrayList<AnnotationModel>();
    private final DefaultParameterModel<AnnotationStateParameter> stateParameters =
            new DefaultParameterModel<AnnotationStateParameter>(AnnotationStateParameter.DEFAULTS);
    private volatile boolean ready;
    private volatile AnnotationModel selected;

    /**
     * Attached to each listed model: a selection event updates the selected field and is passed on
     * as is, and any other model change is sent on as ELEMENT_CHANGED.
     */
    private final Observer modelObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            AnnotationModel model = (AnnotationModel) o;
            if (arg instanceof ElementSelectionEvent) {
                if (model.isSelected()) {
                    selected = model;
                } else if (selected == model) {
                    selected = null;
                }
                fire(arg);
            } else {
                fire(new ElementEvent("ELEMENT_CHANGED"));
            }
        }
    };

    public AnnotationModelListImpl(MediaReference media) {
        this.media = media;
    }

    /**
     * Takes the loaded annotations and what the service allows on them, and makes the list ready.
     */
    public void load(List<AnnotationModel> loaded, final Iterable<AnnotationConstants.AllowedAction> allowedActions) {
        stateParameters.applyChange(new PropertyChange<AnnotationStateParameter>() {
            @Override
            public void apply(PropertyEditor<AnnotationStateParameter> editor) {
                for (AnnotationConstants.AllowedAction action : stateParameters.getValue(AnnotationStateParameter.ALLOWED_ACTIONS)) {
                    editor.getKeyedProperty(AnnotationStateParameter.ALLOWED_ACTIONS, action);
                }
                // The actions the service allows are set as keys of ALLOWED_ACTIONS.
                for (AnnotationConstants.AllowedAction action : allowedActions) {
                    editor.setKeyedProperty(AnnotationStateParameter.ALLOWED_ACTIONS, action);
                }
            }
        });
        // Old models lose the observer before being dropped, so an unlisted model can't fire into
        // this list.
        synchronized (this) {
            for (AnnotationModel model : models) {
                model.deleteObserver(modelObserver);
            }
            models.clear();
            models.addAll(loaded);
            for (AnnotationModel model : loaded) {
                model.addObserver(modelObserver);
            }
            renumber();
            selected = null;
            ready = true;
        }
        fire(new ElementEvent("ANNOTATIONS_READY_EVENT"));
    }

    private void fire(Object event) {
        // java.util.Observable notifies nobody unless setChanged was called first.
        setChanged();
        notifyObservers(event);
    }

    private void renumber() {
        int index = 0;
        for (AnnotationModel model : models) {
            model.getAnnotation().setOrderIndex(index++);
        }
    }

    private static boolean isGroup(AnnotationModel model) {
        return model.getAnnotation().getShape() instanceof GroupShape;
    }

    /**
     * @return the index after the last member of the group at the index, or the index plus one for an
     *         annotation that is not a group
     */
    private int blockEnd(int index) {
        // For [G0, a, b, G1, c], blockEnd(0) is 3, blockEnd(1) is 2 and blockEnd(3) is 5.
        int end = index + 1;
        if (isGroup(models.get(index))) {
            while (end < models.size() && !isGroup(models.get(end))) {
                end++;
            }
        }
        return end;
    }

    /**
     * @return the index of the first group, or the size
     */
    private int firstGroup() {
        for (int i = 0; i < models.size(); i++) {
            if (isGroup(models.get(i))) {
                return i;
            }
        }
        return models.size();
    }

    // - reading -----------------------------------------------------------

    @Override
    public Iterator<AnnotationModel> iterator() {
        return models.iterator();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public MediaReference getMediaReference() {
        return media;
    }

    @Override
    public int size() {
        return models.size();
    }

    @Override
    public int indexOf(AnnotationModel model) {
        return models.indexOf(model);
    }

    @Override
    public AnnotationModel getById(int id) {
        for (AnnotationModel model : models) {
            // Unstored models answer with their negative local id, so they are found too.
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    @Override
    public AnnotationModel getChild(AnnotationModel model) {
        int index = models.indexOf(model);
        // Only a group directly followed by a non-group has a child; in [G0, G1, a], G0 has none.
        if (index < 0 || !isGroup(model) || index + 1 >= models.size()) {
            return null;
        }
        AnnotationModel next = models.get(index + 1);
        return isGroup(next) ? null : next;
    }

    @Override
    public AnnotationModel getSelected() {
        return selected;
    }

    @Override
    public PropertyModel<AnnotationStateParameter> getStateParameters() {
        return stateParameters;
    }

    // - changing ----------------------------------------------------------

    @Override
    public void select(AnnotationModel model) {
        AnnotationModel previous = selected;
        // The old selection is dropped even if the new model is unlisted or null, which then
        // leaves nothing selected.
        if (previous != null && previous != model) {
            previous.setSelected(false);
        }
        if (model != null && models.contains(model)) {
            model.setSelected(true);
        }
    }

    @Override
    public void add(AnnotationModel model) {
        synchronized (this) {
            if (models.contains(model)) {
                return;
            }
            models.add(model);
            model.addObserver(modelObserver);
            renumber();
        }
        fire(new ElementEvent("ELEMENT_ADDED"));
        // Going through select deselects whichever model was selected before.
        if (model.isSelected()) {
            select(model);
        }
    }

    @Override
    public void remove(AnnotationModel model) {
        if (model == null) {
            return;
        }
        // Deselected while the observer is still attached, so the selected field is cleared and
        // ELEMENT_UNSELECTED is sent.
        if (model.isSelected()) {
            model.setSelected(false);
        }
        synchronized (this) {
            if (!models.remove(model)) {
                return;
            }
            model.deleteObserver(modelObserver);
            renumber();
        }
        fire(new ElementEvent("ELEMENT_REMOVED"));
    }

    @Override
    public boolean canRotateIncrement(AnnotationModel model) {
        int index = models.indexOf(model);
        if (index <= 0) {
            return false;
        }
        // A non-group can move up from any place but the first; a group needs a group above it: of
        // the groups in [a, G0, b, G1], only G1 can.
        return !isGroup(model) || index > firstGroup();
    }

    @Override
    public boolean canRotateDecrement(AnnotationModel model) {
        int index = models.indexOf(model);
        if (index < 0) {
            return false;
        }
        // A group needs another block after its members: in [G0, a, G1], G0 can move down and G1
        // can't; a non-group only must not be last.
        return isGroup(model) ? blockEnd(index) < models.size() : index < models.size() - 1;
    }

    @Override
    public void rotateIncrement(AnnotationModel model) {
        synchronized (this) {
            if (!canRotateIncrement(model)) {
                return;
            }
            int index = models.indexOf(model);
            if (isGroup(model)) {
                int previousGroup = index - 1;
                while (!isGroup(models.get(previousGroup))) {
                    previousGroup--;
                }
                // The target lies before the block, so removing the block doesn't shift it; [G0,
                // a, G1, b] becomes [G1, b, G0, a].
                moveBlock(index, previousGroup);
            } else {
                // The block is this annotation alone; passing a group head takes it out of that
                // group, as [G0, a] becomes [a, G0].
                moveBlock(index, index - 1);
            }
        }
        fireMoved();
    }

    @Override
    public void rotateDecrement(AnnotationModel model) {
        synchronized (this) {
            if (!canRotateDecrement(model)) {
                return;
            }
            int index = models.indexOf(model);
            // A group lets the next block, which begins with a group, move in front of it.
            if (isGroup(model)) {
                // the next group goes before this one
                moveBlock(blockEnd(index), index);
            } else {
                // A non-group swaps with the next entry even when that is a group head, so in [G0,
                // a, G1, b] a joins G1: [G0, G1, a, b].
                List<AnnotationModel> all = new ArrayList<AnnotationModel>(models);
                all.add(index + 1, all.remove(index));
                models.clear();
                models.addAll(all);
                renumber();
            }
        }
        fireMoved();
    }

    @Override
    public void move(AnnotationModel model, AnnotationModel previous) {
        synchronized (this) {
            int index = models.indexOf(model);
            if (index < 0 || model == previous) {
                return;
            }
            int end = blockEnd(index);
            List<AnnotationModel> block = new ArrayList<AnnotationModel>(models.subList(index, end));
            // A target inside the moved block, such as a group's own member, is ignored.
            if (previous != null && block.contains(previous)) {
                return;
            }
            List<AnnotationModel> all = new ArrayList<AnnotationModel>(models);
            all.removeAll(block);
            int target;
            if (isGroup(model)) {
                // a group goes behind the block of the group before it, or before the first group
                int previousIndex = previous != null ? all.indexOf(previous) : -1;
                // A group goes behind the whole block of a previous group, and otherwise in front
                // of the first remaining group, after any leading non-groups; for all = [x, G0, a]
                // and previous G0 the target is 3.
                if (previousIndex >= 0 && isGroup(previous)) {
                    target = previousIndex + 1;
                    while (target < all.size() && !isGroup(all.get(target))) {
                        target++;
                    }
                } else {
                    target = 0;
                    while (target < all.size() && !isGroup(all.get(target))) {
                        target++;
                    }
                }
            } else {
                // A non-group goes right behind previous, or first when previous is null or not in
                // the list.
                target = previous != null ? all.indexOf(previous) + 1 : 0;
            }
            all.addAll(target, block);
            models.clear();
            models.addAll(all);
            renumber();
        }
        fireMoved();
    }

    /**
     * Puts the block (a group with its members, or one annotation) that starts at the index before the
     * annotation at the target index.
     */
    private void moveBlock(int index, int target) {
        // The target counts positions after the block is taken out; callers pass only targets
        // before the block, where nothing shifts.
        List<AnnotationModel> all = new ArrayList<AnnotationModel>(models);
        List<AnnotationModel> block = new ArrayList<AnnotationModel>(all.subList(index, blockEnd(index)));
        all.removeAll(block);
        all.addAll(target, block);
        models.clear();
        models.addAll(all);
        renumber();
    }

    /**
     * A move is told as a removal then an addition, neither carrying a position.
     */
    private void fireMoved() {
        fire(new ElementEvent("ELEMENT_REMOVED"));
        fire(new ElementEvent("ELEMENT_ADDED"));
    }

    @Override
    public String toString() {
        return "AnnotationModelList{" + media + ", " + models.size() + " annotations, ready=" + ready + "}";
    }
}
