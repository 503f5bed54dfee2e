package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.ActionBuilder;
import actiontrigger.NoOpMouseListener;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;
import com.quatetix.mscope.viewer.component.measurement.MeasurementAction;

import javax.swing.JComponent;

/**
 * Mouse actions to create and manipulate a distance tape.
 */
public class TapeMouseHandler extends NoOpMouseListener {

    /** Action to create a new tape. */
    private final TypedActionContext<RelativeLocation> startAction;
    /** Action to indicate that a tape has been set. */
    private final ActionHandler toggleAction;
    /** Action to update a tape as cursor moves. */
    private final TypedActionContext<RelativeLocation> dragAction;

    /** Create mouse handler using action definitions. */
    public TapeMouseHandler(ActionBuilder<MeasurementAction> actions) {
        startAction = actions.createTypedAction(MeasurementAction.tapeStart);
        toggleAction = actions.createEnumAction(MeasurementAction.tapeFinish);
        dragAction = actions.createTypedAction(MeasurementAction.tapeUpdate);
    }

    /**
     * Starting needs button 1, a held modifier and an active start action. The event is claimed
     * even when the pointer is off the image, so no later listener receives it.
     */
    @Override
    public boolean mousePressed(ImageDisplayMouseListener.Button button, MouseLocation image, ModifierSet modifiers,
                                JComponent component) {
        // check that start action is available and triggered by button 1 with the modifier held
        if (button == ImageDisplayMouseListener.Button.BUTTON1 && modifiers.hasModifier() && startAction.isActive("user")) {
            // Off the image no tape is started, but true is still returned.
            if (image != MouseLocation.NO_MOUSE_LOCATION) {
                startAction.apply(image.getRelativeLocation(), "user");
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Any button release finishes the tape while the finish action is active; the button,
     * modifiers and location are not checked.
     */
    @Override
    public boolean mouseReleased(ImageDisplayMouseListener.Button button, MouseLocation image, ModifierSet modifiers,
                                 JComponent component) {
        // check that finish is available
        if (toggleAction.isActive("user")) {
            toggleAction.execute("user");

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean mouseDragged(ImageDisplayMouseListener.Button button, MouseLocation image, ModifierSet modifiers,
                                ImageDisplayMouseListener.MotionOrigin origin, JComponent component) {
        // Check to see if update is available
        if (dragAction.isActive("user")) {
            // Drag positions off the image are consumed without an update, so the end stays at the
            // last location on the image.
            if (image != MouseLocation.NO_MOUSE_LOCATION) {
                dragAction.apply(image.getRelativeLocation(), "user");
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getName() {
        return "tape";
    }
}
