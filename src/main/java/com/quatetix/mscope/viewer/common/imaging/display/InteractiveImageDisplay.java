/*
 * Adds mouse handling to the image display's content view. An image mouse handler receives clicks,
 * motion and wheel events. A hover tracker publishes the pointer's image position as a
 * MouseLocation value. The tracker listens to toolkit-wide mouse motion and converts each event
 * into content-view coordinates. It keeps the last point that falls inside the published image
 * size, and republishes when that point changes, when the pointer leaves, or when the image
 * position changes. destroy detaches every listener before the base teardown.
 */
package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.ImageMouseHandler;
import actiontrigger.ImageObservable;
import actiontrigger.SettableAtomicValue;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * An ImageDisplay that has mouse tracking and annotations.
 */
public class InteractiveImageDisplay extends ImageDisplay {

    /**
     * Starts at NO_MOUSE_LOCATION and is set back to it whenever the pointer is outside the image
     * bounds.
     */
    private final SettableAtomicValue<MouseLocation> mousePositions = new SettableAtomicValue<>(MouseLocation.NO_MOUSE_LOCATION);
    private ImageMouseHandler mouseListener;
    private MouseTracker mouseTracker;

    /**
     * Initializes the inner ImageDisplayComponent
     * @param imageBox the image source
     * @param backgroundColorProvider provides the background color the image is being displayed on.
     */
    public InteractiveImageDisplay(final ImageObservable<Frame2> imageBox, final ValueSource2<Color> backgroundColorProvider, final String... typePriorities) {
        super(imageBox, backgroundColorProvider);

        final JComponent component = getContentComponent();
        // The handler reads the same published image position that the content view sets during
        // painting.
        mouseListener = new ImageMouseHandler(getImagePositionProvider(), component, typePriorities);
        component.addMouseListener(mouseListener);
        component.addMouseMotionListener(mouseListener);
        component.addMouseWheelListener(mouseListener);

        mouseTracker = new MouseTracker();
        component.addMouseListener(mouseTracker);
        // Registered with the toolkit, so it receives motion events dispatched to any component.
        // eventDispatched then maps each one into content-view coordinates.
        component.getToolkit().addAWTEventListener(mouseTracker, AWTEvent.MOUSE_MOTION_EVENT_MASK);
        // A change in image position republishes the hover with the new frame even when the mouse
        // has not moved.
        getImagePositionProvider().addObserver(mouseTracker);
    }

    @Override
    public void destroy() {
        // The finally block makes sure the base display is torn down even if detaching these
        // listeners throws.
        try {

            final JComponent component = getContentComponent();

            final ImageMouseHandler listener = mouseListener;
            // Cleared before detaching, so addImageDisplayMouseListener returns Registration.NONE
            // from then on.
            mouseListener = null;
            if (listener != null) {
                component.removeMouseListener(listener);
                component.removeMouseMotionListener(listener);
                component.removeMouseWheelListener(listener);
            }

            getImagePositionProvider().removeObserver(mouseTracker);
            component.getToolkit().removeAWTEventListener(mouseTracker);
            mouseTracker = null;

            mousePositions.destroy();
        } finally {
            super.destroy();
        }
    }


    /**
     * Adds a listener for the image mouse events.
     * @param listener the listener
     * @return a subscription for removal
     */
    public Registration addImageDisplayMouseListener(ImageDisplayMouseListener listener) {
        final ImageMouseHandler reference = mouseListener;
        return reference != null ? reference.addListener(listener) : Registration.NONE;
    }

    /**
     * Adds a key binding for the underlying component.
     * @param stroke the keystroke
     * @param handler the handler to be invoked.
     * @return subscription for removal
     */
    public Registration addKeyBinding(KeyStroke stroke, ActionHandler handler) {
        return SwingUtils.bindKeyStroke(stroke, handler, getComponent());
    }

    /**
     * Adds a provider for each tooltip display.  Multiple providers will be checked in the order they were added.
     * @param tooltipProvider the provider, not null
     * @return a registration, not null
     */
    public Registration addTooltipProvider(final ImageLabelProvider tooltipProvider) {
        return getContentView().addTooltipProvider(tooltipProvider);
    }

    /**
     * @return the mouse positions
     */
    public ValueSource2<MouseLocation> getMousePositions() {
        return mousePositions;
    }

    protected Point toImagePoint(MouseEvent mouseEvent) {
        // Maps the point from whichever component received the event into content-view
        // coordinates. For example, (50, 40) on a pane whose content view sits at (20, 10) becomes
        // (30, 30).
        return SwingUtilities.convertPoint((Component)mouseEvent.getSource(), mouseEvent.getPoint(), getContentView());
    }

    private class MouseTracker extends MouseAdapter implements ValueObserver<Frame2>, AWTEventListener {
        /*
         * Tracks the coordinates of the mouse on the image (ignoring translation).
         */
        private Point lastPoint = null;

        @Override
        public void onChanged(ValueSource2<Frame2> source, Frame2 oldValue) {
            notifyHover();
        }

        @Override
        public void mouseExited(final MouseEvent e) {
            // Only clears when the exit point lies outside the image. An exit reported at an
            // inside point leaves the hover in place.
            if (resolveImagePoint(e) == null) {
                clearHover();
            }
        }

        @Override
        public void eventDispatched(final AWTEvent e) {
            if (!(e instanceof MouseEvent)) {
                return;
            }
            final Object source = e.getSource();
            // The source is cast to Component for the coordinate conversion, so events from any
            // other kind of source are ignored.
            if (!(source instanceof Component)) {
                return;
            }
            final Point imagePoint = resolveImagePoint((MouseEvent) e);
            if (imagePoint != null) {
                updateHover(imagePoint);
            } else {
                clearHover();
            }
        }

        private Point resolveImagePoint(final MouseEvent e) {
            final Point imagePoint = toImagePoint(e);
            final PixelDimension size = getImagePositionProvider().get2().getSize();
            // Bounds are half-open against the published frame size. With a 100x50 size, x from 0
            // to 99 and y from 0 to 49 count as on the image, while (100, 0) does not.
            if (imagePoint.x < 0 || imagePoint.x >= size.getWidth() || imagePoint.y < 0 || imagePoint.y >= size.getHeight()) {
                return null;
            }
            return imagePoint;
        }

        private void updateHover(final Point imagePoint) {
            // Equal points are skipped, so repeated events at the same pixel publish nothing.
            if (!imagePoint.equals(lastPoint)) {
                lastPoint = imagePoint;
                notifyHover();
            }
        }

        private void clearHover() {
            if (lastPoint != null) {
                lastPoint = null;
                notifyHover();
            }
        }

        private void notifyHover() {
            if (lastPoint == null) {
                mousePositions.set(MouseLocation.NO_MOUSE_LOCATION);
            } else {
                // Each change creates a new MousePosition pairing the point with the current
                // frame, so subscribers receive a fresh value.
                mousePositions.set(new MousePosition(lastPoint, getImagePositionProvider().get2()));
            }
        }
    }
}
