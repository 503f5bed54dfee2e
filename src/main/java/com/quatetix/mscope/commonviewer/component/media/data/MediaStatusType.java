/*
 * States a media item can be in, each tied to a colour for display.
 */
package com.quatetix.mscope.commonviewer.component.media.data;

import actiontrigger.UiConstants;

import java.awt.Color;

public enum MediaStatusType {

    NEW(UiConstants.WHITE),
    QUEUED(UiConstants.BORDER_GRAY),
    IN_PROGRESS(UiConstants.SELECTION_BLUE),
    /**
     * Cancelled and failed uploads share the error colour, so the colour alone does not tell them
     * apart.
     */
    CANCELLED(UiConstants.ERROR_RED),
    PAUSED(UiConstants.BACKGROUND),
    UPLOAD_FAILED(UiConstants.ERROR_RED),
    UPLOADED(UiConstants.OK_GREEN);

    private final Color color;

    MediaStatusType(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

}
