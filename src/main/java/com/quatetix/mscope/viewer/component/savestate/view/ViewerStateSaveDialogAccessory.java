package com.quatetix.mscope.viewer.component.savestate.view;

import javax.swing.JComponent;

/**
 * The part of the save dialog where the user gives the title and the description of the saved state.
 */
abstract class ViewerStateSaveDialogAccessory extends JComponent {

    /**
     * @return the title the user gave
     */
    abstract String getTitle();

    /**
     * @return the description the user gave
     */
    abstract String getDescription();
}
