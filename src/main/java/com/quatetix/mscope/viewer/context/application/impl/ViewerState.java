package com.quatetix.mscope.viewer.context.application.impl;

/**
 * A saved state of the viewer: what the application holds (grid, component settings) and what the open
 * media hold, each with the version of its format.
 */
public interface ViewerState
{
    int getApplicationVersion();

    byte[] getApplicationData();

    int getMediaVersion();

    byte[] getMediaData();
}
