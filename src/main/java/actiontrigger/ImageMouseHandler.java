/*
 * Converts Swing mouse events into ImageDisplayMouseListener calls. Each override captures what
 * its event carries (button, click count, wheel direction and steps) in a Dispatch and passes it
 * to dispatch. dispatch maps the point to an image location through the current frame, then offers
 * the call to the listeners in priority order and consumes the AWT event at the first one that
 * returns true. The pressed button is shared state: mousePressed sets it, mouseReleased clears it,
 * and mouseDragged reports it instead of reading the drag event's button.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;
import com.quatetix.mscope.viewer.common.imaging.display.MousePosition;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * Turns the mouse events of an image display component into image mouse events: each event is
 * offered to the registered {@link ImageDisplayMouseListener}s, in the order of their names in the
 * given priorities (unlisted names last), until one of them consumes it.
 */
public class ImageMouseHandler extends MouseAdapter {

    private static final Logger logger = Logger.getLogger(ImageMouseHandler.class);

    /**
     * Read once for each event to turn component points into image locations.
     */
    private final ValueGetter<Frame2> frames;
    private final JComponent component;
    /**
     * Adding and removing lock on this list.
     */
    private final PriorityList<ImageDisplayMouseListener> listeners;

    /**
     * For example, pressing BUTTON3 and dragging reports BUTTON3 to every drag; after the release,
     * drags report NONE.
     */
    private ImageDisplayMouseListener.Button pressedButton = ImageDisplayMouseListener.Button.NONE;

    /**
     * @param frames         the frame of the displayed image
     * @param component      the component showing the image
     * @param typePriorities the names of the listeners in the order they are offered events
     */
    public ImageMouseHandler(ValueGetter<Frame2> frames, JComponent component, String... typePriorities) {
        this.frames = frames;
        this.component = component;
        // The order in which listeners are offered events follows the position of their names in
        // typePriorities.
        this.listeners = new PriorityList<ImageDisplayMouseListener>(typePriorities);
    }

    /**
     * Adds a listener.
     *
     * @return the registration that removes it
     */
    public Registration addListener(final ImageDisplayMouseListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        // Unregistering removes exactly this listener instance, under the same lock as adding.
        return new Registration() {
            @Override
            public void unregister() {
                synchronized (listeners) {
                    listeners.remove(listener);
                }
            }
        };
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        // Stored before dispatch, so the following drags see the button even when a listener
        // consumes the press.
        pressedButton = toButton(e);
        final ImageDisplayMouseListener.Button button = pressedButton;
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mousePressed(button, location, modifiers, component);
            }
        });
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        // The button comes from the release event itself; pressedButton is cleared before the
        // listeners run.
        final ImageDisplayMouseListener.Button button = toButton(e);
        pressedButton = ImageDisplayMouseListener.Button.NONE;
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mouseReleased(button, location, modifiers, component);
            }
        });
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        final ImageDisplayMouseListener.Button button = toButton(e);
        // For example, 2 for a double click.
        final int count = e.getClickCount();
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mouseClicked(button, count, location, modifiers, component);
            }
        });
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        // Drags use the remembered press, not the drag event's own button.
        final ImageDisplayMouseListener.Button button = pressedButton;
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mouseDragged(button, location, modifiers, ImageDisplayMouseListener.MotionOrigin.MOUSE, component);
            }
        });
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mouseMoved(location, modifiers, ImageDisplayMouseListener.MotionOrigin.MOUSE, component);
            }
        });
    }

    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        final int rotation = e.getWheelRotation();
        // A rotation of zero reaches no listener.
        if (rotation == 0) {
            return;
        }
        // A negative rotation maps to FORWARD and a positive one to BACKWARD, with the magnitude
        // as the count: -3 gives FORWARD with count 3, and 2 gives BACKWARD with count 2.
        final ImageDisplayMouseListener.WheelDirection direction = rotation < 0
                ? ImageDisplayMouseListener.WheelDirection.FORWARD
                : ImageDisplayMouseListener.WheelDirection.BACKWARD;
        final int count = Math.abs(rotation);
        dispatch(e, new Dispatch() {
            @Override
            public boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers) {
                return listener.mouseWheelMoved(direction, count, location, modifiers, component);
            }
        });
    }

    private void dispatch(MouseEvent e, Dispatch dispatch) {
        // With a null or invalid frame, listeners still get the event, but with NO_MOUSE_LOCATION
        // instead of a position.
        Frame2 frame = frames.get2();
        MouseLocation location = frame != null && frame.isValid()
                ? new MousePosition(e.getPoint(), frame)
                : MouseLocation.NO_MOUSE_LOCATION;
        ModifierSet modifiers = new InputModifiers(e);
        Iterable<ImageDisplayMouseListener> current;
        synchronized (listeners) {
            current = listeners;
        }
        // The first listener to return true consumes the AWT event and ends the dispatch; later
        // listeners never see it.
        for (ImageDisplayMouseListener listener : current) {
            try {
                if (dispatch.send(listener, location, modifiers)) {
                    e.consume();
                    return;
                }
            } catch (RuntimeException ex) {
                // A listener that throws a RuntimeException is logged by name, and the event goes
                // on to the next listener.
                logger.warn("Mouse listener " + listener.getName() + " failed", ex);
            }
        }
    }

    private static ImageDisplayMouseListener.Button toButton(MouseEvent e) {
        // NOBUTTON and any button beyond the third map to NONE.
        switch (e.getButton()) {
            case MouseEvent.BUTTON1:
                return ImageDisplayMouseListener.Button.BUTTON1;
            case MouseEvent.BUTTON2:
                return ImageDisplayMouseListener.Button.BUTTON2;
            case MouseEvent.BUTTON3:
                return ImageDisplayMouseListener.Button.BUTTON3;
            default:
                return ImageDisplayMouseListener.Button.NONE;
        }
    }

    /**
     * Sends one event to a listener.
     */
    private interface Dispatch {
        /**
         * Returns true when the listener consumed the event, which stops the dispatch.
         */
        boolean send(ImageDisplayMouseListener listener, MouseLocation location, ModifierSet modifiers);
    }
}
