package actiontrigger;

import java.awt.Frame;

/**
 * Provides the window that owns the dialogs a part of the viewer opens.
 */
public interface WindowOwner {

    /**
     * @return the owner window, or null when there is none
     */
    Frame getWindow();
}
