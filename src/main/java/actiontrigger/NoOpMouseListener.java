/*
 * Gives every ImageDisplayMouseListener callback a body that returns false, so subclasses override
 * only the events they care about. The class is abstract even though it has no abstract methods,
 * so it must be subclassed before use. All parameters, including click counts, motion origins and
 * wheel direction, are ignored by these defaults.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import javax.swing.JComponent;

/**
 * No-op {@link ImageDisplayMouseListener} that can be used as a base for partial implementations.
 * This type always returns {@code false} from all event callbacks.
*/
public abstract class NoOpMouseListener implements ImageDisplayMouseListener {

    @Override
    public boolean mouseClicked(Button button, int clickCount, MouseLocation loc, ModifierSet mode,
            JComponent source) {
        return false;
    }

    @Override
    public boolean mousePressed(Button button, MouseLocation loc, ModifierSet mode, JComponent source) {
        return false;
    }

    @Override
    public boolean mouseReleased(Button button, MouseLocation loc, ModifierSet mode, JComponent source) {
        return false;
    }

    @Override
    public boolean mouseDragged(Button button, MouseLocation loc, ModifierSet mode, MotionOrigin origin,
            JComponent source) {
        return false;
    }

    @Override
    public boolean mouseMoved(MouseLocation loc, ModifierSet mode, MotionOrigin origin, JComponent source) {
        return false;
    }

    /**
     * The wheel callback gets both a direction and a click count; the default ignores both and
     * returns false.
     */
    @Override
    public boolean mouseWheelMoved(WheelDirection direction, int clickCount, MouseLocation loc, ModifierSet mode,
            JComponent source) {
        return false;
    }

}
