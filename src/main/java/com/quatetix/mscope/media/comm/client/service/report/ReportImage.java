package com.quatetix.mscope.media.comm.client.service.report;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImagePosition2;

/**
 * An image of a case report: a snapshot of a region of a media, taken from a view of it.
 */
public interface ReportImage {

    ReportImage NO_REPORT_IMAGE = new ReportImageImpl(-1, GlobalMediaIdentifier.EMPTY, ImagePosition2.EMPTY);

    /**
     * @return the service's id of the image, -1 for none
     */
    int getId();

    /**
     * @return the media the image was taken from
     */
    GlobalMediaIdentifier getMediaIdentifier();

    /**
     * @return the view of the media the image was taken from
     */
    ImagePosition2 getImagePosition();
}
