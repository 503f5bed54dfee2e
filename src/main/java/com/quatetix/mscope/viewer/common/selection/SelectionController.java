package com.quatetix.mscope.viewer.common.selection;

import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * A rubber-band selection that is drawn with the mouse: started at a point, updated while the mouse
 * is dragged and finished when it is let go.
 */
public interface SelectionController extends Selection {

    /**
     * Starts a selection at the location (relative to the bounding box of the rotated layer).
     */
    public void startSelection(RelativeLocation location);

    /**
     * Extends the selection in progress to the location.
     */
    public void updateSelection(RelativeLocation location);

    /**
     * Ends the selection in progress; it is finished if it covers an area.
     */
    public void finishSelection();

    /**
     * Forgets the selection.
     */
    public void resetSelection();
}
