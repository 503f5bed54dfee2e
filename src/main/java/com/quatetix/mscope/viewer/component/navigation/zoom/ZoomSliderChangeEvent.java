/*
 * A ChangeEvent tagged with one of four event types, so listeners can tell which kind of slider
 * change occurred. Two events are equal when they have the same class, equal sources and the same
 * type.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import com.quatetix.mscope.common.util.ObjectUtil;

import javax.swing.event.ChangeEvent;

public class ZoomSliderChangeEvent extends ChangeEvent {
    public enum EventType {
        RESET, ADJUSTING, DOWNWARD_CHANGE, UPWARD_CHANGE
    }

    private final EventType type;

    /**
     * Constructs a ChangeEvent object.
     *
     * @param source the Object that is the source of the event
     */
    public ZoomSliderChangeEvent(ZoomSliderChangeEvent.EventType type, Object source) {
        super(source);
        this.type = type;
    }

    public EventType getEventType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ZoomSliderChangeEvent that = (ZoomSliderChangeEvent) o;

        // Sources are compared with a null-safe helper, so two events with null sources and the
        // same type are equal.
        return ObjectUtil.nullSafeEquals(getSource(), that.getSource()) && type == that.type;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; a null type or source contributes 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The source is left out of the text; only the type is shown.
        return "ZoomSliderChangeEvent {type: " + type + "}";
    }
}
