package com.quatetix.mscope.media.comm.client.service.report;

import actiontrigger.ImagePosition2;
import actiontrigger.MediaReference;
import actiontrigger.Pair;

/**
 * The images of the case report of a media (media comm service <code>Report</code>).
 */
public interface ReportApi {

    Iterable<ReportImage> listImages(MediaReference media) throws ReportApiException;

    /**
     * Adds an image taken from a view of the media.
     *
     * @param imageData the encoded image
     * @return the new report image
     */
    ReportImage createImage(MediaReference media, byte[] imageData, ImagePosition2 position) throws ReportApiException;

    /**
     * @return the encoded image
     */
    byte[] getImageData(MediaReference media, int reportImageId) throws ReportApiException;

    /**
     * @return the ids of the images with their encoded thumbnails
     */
    Iterable<Pair<Integer, byte[]>> getThumbnails(MediaReference media) throws ReportApiException;

    void deleteImage(MediaReference media, int reportImageId) throws ReportApiException;
}
