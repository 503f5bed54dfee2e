/*
 * Reports modifier keys from an AWT input event. Alt and Meta are not counted when they come only
 * from a middle or right mouse button press.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.BasicModifierSet;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * {@link BasicModifierSet} implementation based on an input event.
*/
public class InputModifiers extends BasicModifierSet {
    private final InputEvent event;

    public InputModifiers(InputEvent event) {
        this.event = event;
    }

    @Override
    public boolean isAltDown() {
        // AWT uses the same mask bit for Alt and the middle button, so Alt is ignored on a BUTTON2
        // mouse event. Key events pass through unchanged.
        return event.isAltDown() && (!(event instanceof MouseEvent)
                || ((MouseEvent) event).getButton() != MouseEvent.BUTTON2);
    }

    @Override
    public boolean isShiftDown() {
        return event.isShiftDown();
    }

    @Override
    public boolean isControlDown() {
        return event.isControlDown();
    }

    @Override
    public boolean isMetaDown() {
        // Likewise, the Meta mask matches the right button, so Meta is dropped on a BUTTON3 mouse
        // event.
        return event.isMetaDown() && (!(event instanceof MouseEvent)
                || ((MouseEvent) event).getButton() != MouseEvent.BUTTON3);
    }


    @Override
    public String toString() {
        return "ModifierSetImpl{"
                + "isShiftDown: " + isShiftDown()
                + ", isAltDown: " + isAltDown()
                + ", isControlDown: " + isControlDown()
                + ", isMetaDown: " + isMetaDown()
                + '}';
    }


}
