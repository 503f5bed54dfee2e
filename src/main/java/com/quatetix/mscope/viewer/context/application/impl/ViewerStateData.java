/*
 * Keeps one saved viewer state in four final fields that the constructor sets once and the
 * ViewerState getters read back. The two byte arrays are stored and returned as the same objects,
 * not copied, so a change made to an array after construction shows through every getter; null
 * arrays are kept as they are.
 */
package com.quatetix.mscope.viewer.context.application.impl;

/**
 * The data of a saved viewer state.
 */
public class ViewerStateData implements ViewerState
{
    private final int applicationVersion;
    private final byte[] applicationData;
    private final int mediaVersion;
    private final byte[] mediaData;

    public ViewerStateData(int applicationVersion, byte[] applicationData, int mediaVersion, byte[] mediaData)
    {
        this.applicationVersion = applicationVersion;
        this.applicationData = applicationData;
        this.mediaVersion = mediaVersion;
        this.mediaData = mediaData;
    }

    @Override
    public int getApplicationVersion()
    {
        return applicationVersion;
    }

    @Override
    public byte[] getApplicationData()
    {
        return applicationData;
    }

    @Override
    public int getMediaVersion()
    {
        return mediaVersion;
    }

    @Override
    public byte[] getMediaData()
    {
        return mediaData;
    }
}
