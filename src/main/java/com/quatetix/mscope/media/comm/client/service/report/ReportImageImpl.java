/*
 * Holds a report image's service id, source media identifier and image position in final fields,
 * stored as given; ReportImage.NO_REPORT_IMAGE is one of these with id -1.
 */
package com.quatetix.mscope.media.comm.client.service.report;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImagePosition2;

/**
 * An image of a case report.
 */
public class ReportImageImpl implements ReportImage {

    private final int id;
    private final GlobalMediaIdentifier mediaIdentifier;
    private final ImagePosition2 imagePosition;

    public ReportImageImpl(int id, GlobalMediaIdentifier mediaIdentifier, ImagePosition2 imagePosition) {
        this.id = id;
        this.mediaIdentifier = mediaIdentifier;
        this.imagePosition = imagePosition;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public GlobalMediaIdentifier getMediaIdentifier() {
        return mediaIdentifier;
    }

    @Override
    public ImagePosition2 getImagePosition() {
        return imagePosition;
    }

    @Override
    public String toString() {
        // Leaves the image position out and shows the media through its own toString, e.g.
        // ReportImage {id: 12, media: ...}.
        return "ReportImage {id: " + id + ", media: " + mediaIdentifier + "}";
    }
}
