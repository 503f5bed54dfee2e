/*
 * A model event that holds its source and its kinds of change. The types array is copied both in
 * and out, so later edits to a caller's array do not reach the event.
 */
package com.quatetix.mscope.commonviewer.common.model.event;

import actiontrigger.ModelListenable;

import java.util.Arrays;

/**
 * A model event with the kinds of change it reports.
 */
public class ModelChangeEvent implements ModelEvent {

    private final ModelListenable source;
    private final NewModelChangeEventType[] types;

    public ModelChangeEvent(ModelListenable source, NewModelChangeEventType... types) {
        this.source = source;
        // A null varargs array becomes empty, so hasType then returns false instead of failing.
        this.types = types == null ? new NewModelChangeEventType[0] : types.clone();
    }

    @Override
    public ModelListenable getSource() {
        return source;
    }

    @Override
    public NewModelChangeEventType[] getTypes() {
        return types.clone();
    }

    @Override
    public boolean hasType(NewModelChangeEventType... wanted) {
        // True as soon as any own type matches any wanted type; for example, types [A, B] with
        // wanted [B] give true, and an empty wanted list gives false.
        for (NewModelChangeEventType type : types) {
            for (NewModelChangeEventType w : wanted) {
                if (type == w) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ModelChangeEvent" + Arrays.toString(types);
    }
}
