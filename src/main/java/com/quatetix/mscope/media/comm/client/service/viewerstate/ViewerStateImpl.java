/*
 * Value object for a viewer state as the service keeps it. The constructor stores each argument as
 * given and the getters return them unchanged. The byte arrays are kept and returned as the same
 * references, so a caller holding one can still change the contents this object reports.
 */
package com.quatetix.mscope.media.comm.client.service.viewerstate;

/**
 * A viewer state kept by the viewer state service.
 */
public class ViewerStateImpl implements ViewerState {

    /**
     * 0 marks a state not saved yet, which ViewerStateApi.save then creates as a new one.
     */
    private final int id;
    private final String title;
    private final String description;
    private final byte[] thumbnail;
    /**
     * Both dates are milliseconds since the epoch, as ViewerState describes.
     */
    private final long creationDate;
    private final long modificationDate;
    /**
     * Each data array is paired with the version of its format.
     */
    private final int applicationDataVersion;
    private final byte[] applicationData;
    private final int mediaDataVersion;
    private final byte[] mediaData;

    public ViewerStateImpl(int id, String title, String description, byte[] thumbnail, long creationDate,
                           long modificationDate, int applicationDataVersion, byte[] applicationData,
                           int mediaDataVersion, byte[] mediaData) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.applicationDataVersion = applicationDataVersion;
        this.applicationData = applicationData;
        this.mediaDataVersion = mediaDataVersion;
        this.mediaData = mediaData;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public byte[] getThumbnail() {
        return thumbnail;
    }

    @Override
    public long getCreationDate() {
        return creationDate;
    }

    @Override
    public long getModificationDate() {
        return modificationDate;
    }

    @Override
    public int getApplicationDataVersion() {
        return applicationDataVersion;
    }

    @Override
    public byte[] getApplicationData() {
        return applicationData;
    }

    @Override
    public int getMediaDataVersion() {
        return mediaDataVersion;
    }

    @Override
    public byte[] getMediaData() {
        return mediaData;
    }

    @Override
    public String toString() {
        // Shows only the id, title and modification time, e.g. ViewerState {id: 5, title: 'Left
        // lobe', modified: 1234}.
        return "ViewerState {id: " + id + ", title: '" + title + "', modified: " + modificationDate + "}";
    }
}
