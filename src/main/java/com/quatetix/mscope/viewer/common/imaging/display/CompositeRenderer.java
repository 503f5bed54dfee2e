/*
 * Combines the visibility of several Caption renderers into one Caption that is visible while at
 * least one registered renderer is visible. One listener is shared across every added renderer.
 * Any change, addition or removal recomputes the combined flag, and this object's own observers
 * are notified only when that flag flips. destroy detaches the listener from each renderer before
 * the superclass teardown runs.
 */
package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Observable2;
import actiontrigger.Observer2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.Caption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A rendering listener that merges rendering notifications from multiple renderers.
 */
public class CompositeRenderer extends Observable2<Caption> implements Caption {
    private final List<Caption> renderers = new CopyOnWriteArrayList<>();
    /**
     * Cached OR of the renderers' visibility. It is volatile so that isVisible reads the latest
     * value from any thread.
     */
    private transient volatile boolean active = false;

    @Override
    public void destroy() {
        try {
            for (Caption r : renderers) {
                r.removeObserver(rendererListener);
            }
            renderers.clear();
            rendererListener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public boolean isVisible() {
        return active;
    }

    @Override
    public String getName() {
        return "global";
    }

    /**
     * Renders the specified renderer and listens for changes in rendering status.
     * @param renderer the renderer
     */
    public Registration addRenderer(final Caption renderer) {
        renderers.add(renderer);

        renderer.addObserver(rendererListener);
        updateActive();
        return new Registration() {
            @Override
            public void unregister() {
                renderer.removeObserver(rendererListener);
                renderers.remove(renderer);
                // Recomputing after removal lets removing the last visible renderer turn the
                // composite invisible and notify its observers.
                updateActive();
            }
        };
    }

    private void updateActive() {
        boolean shouldActivate = false;
        for (Caption renderer : renderers) {
            if (renderer.isVisible()) {
                shouldActivate = true;
                break;
            }
        }
        // Observers hear only real flips. For example, adding a second visible renderer while
        // active is already true changes nothing and fires nothing.
        if (active != shouldActivate) {
            active = shouldActivate;
            this.notifyObservers(this);
        }
    }

    private Observer2<Caption> rendererListener = new Observer2<Caption>() {
        @Override
        public void onChanged(Caption renderer) {
            updateActive();
        }
    };
}
