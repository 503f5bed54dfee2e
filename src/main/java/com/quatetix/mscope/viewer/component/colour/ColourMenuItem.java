/*
 * Sidebar menu entry for the colour tool. It reports itself active when any colour parameter
 * differs from the reference value of its PropertyRef. It observes the property container,
 * recomputes that flag on each change, and notifies its own observers only when the flag flips. It
 * always reports itself enabled and never selected.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ConditionalEventHandler;
import actiontrigger.Messages;
import actiontrigger.Observable2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyRef;
import actiontrigger.Selectable;

import com.quatetix.mscope.common.util.ObjectUtil;

public class ColourMenuItem extends Observable2<Selectable> implements Selectable {
    private final PropertyContainer<ColourParameter> parameters;
    private final String label = Messages.format("viewer.views.tools.color.label");
    private final String title = Messages.format("viewer.views.tools.color");

    /**
     * Written by the listener and read by isActive; volatile makes the latest write visible to any
     * reading thread.
     */
    private volatile boolean enabled;

    public ColourMenuItem(PropertyContainer<ColourParameter> parameters) {
        this.parameters = parameters;
        parameters.addObserver(listener);
        // Sets the starting state after the observer is registered.
        enabled = computeEnabled();
    }

    @Override
    public void destroy() {
        try {
            // The finally block lets super.destroy run even if removing the observer throws.
            parameters.removeObserver(listener);
            listener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public String getName() {
        return "colour";
    }

    @Override
    public String getName2() {
        return title;
    }

    @Override
    public String getTooltip() {
        return title;
    }

    @Override
    public boolean isEnabled() {
        // Always true; the changing flag is exposed through isActive instead.
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    private boolean computeEnabled() {
        // Returns at the first parameter whose current value differs from id.getValue(). For
        // example, a gamma of 1.8f returns true unless GAMMA_PARAM's reference value is also 1.8f.
        // nullSafeEquals treats a null on only one side as a difference.
        for (PropertyRef<?, ColourParameter> id : ColourParameter.PARAMETERS) {
            if (!ObjectUtil.nullSafeEquals(parameters.getValue(id), id.getValue())) {
                return true;
            }
        }
        return false;
    }

    private PropertyHolder<ColourParameter> listener = new ConditionalEventHandler<ColourParameter>() {
        @Override
        protected boolean accepts(PropertyConditions<ColourParameter> condition) {
            // Also stores the new flag, so the check and the update happen together. Returning
            // true only on a flip keeps handle, and so notifyObservers, from running on changes
            // that leave the flag as it was.
            boolean newValue = computeEnabled();
            if (enabled != newValue) {
                enabled = newValue;
                return true;
            }
            return false;
        }

        @Override
        protected void handle(PropertyContainer<ColourParameter> source, PropertyConditions<ColourParameter> condition) {
            notifyObservers(ColourMenuItem.this);
        }
    };
}
