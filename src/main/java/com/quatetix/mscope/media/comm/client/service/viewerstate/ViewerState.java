package com.quatetix.mscope.media.comm.client.service.viewerstate;

/**
 * A viewer state kept by the viewer state service: its title, description and thumbnail, when it was
 * created and last changed, and the application and media data with the versions of their formats.
 */
public interface ViewerState {

    /**
     * @return the service's id of the state, 0 for a state not saved yet
     */
    int getId();

    String getTitle();

    String getDescription();

    byte[] getThumbnail();

    /**
     * @return when the state was created, in milliseconds since the epoch
     */
    long getCreationDate();

    /**
     * @return when the state was last changed, in milliseconds since the epoch
     */
    long getModificationDate();

    int getApplicationDataVersion();

    byte[] getApplicationData();

    int getMediaDataVersion();

    byte[] getMediaData();
}
