package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener.Button;

import java.awt.event.MouseEvent;

/**
 * helper class with mapping from awt button codes to mouse buttons.
 */
public class MouseButtonMapper {

    /**
     * utility method to translate a mouse button code to a {@link Button} value.
     *
     *
     * @param event - the mouse event
     * @return the button
     */
    public static Button toButton(MouseEvent event) {
        int buttonCode = event.getButton();
        // The AWT code is used directly as an index into Button.values(). Code 0 and out-of-range
        // codes give NONE.
        return (buttonCode > 0 && buttonCode < Button.values().length) ? Button.values()[buttonCode]
                : Button.NONE;
    }
}
