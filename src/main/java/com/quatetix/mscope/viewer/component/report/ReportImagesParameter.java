/*
 * Declares four Integer-keyed map parameters for report images. One maps to ReportImage objects;
 * the other three map to BufferedImage data for full report images, report-image thumbnails and
 * source-image thumbnails. All four are collected into one property set.
 */
package com.quatetix.mscope.viewer.component.report;

import actiontrigger.KeyedValueBinder;
import actiontrigger.MapParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;

import com.quatetix.mscope.media.comm.client.service.report.ReportImage;

import java.awt.image.BufferedImage;

public enum ReportImagesParameter {
    REPORT_IMAGES,
    REPORT_IMAGES_DATA,
    REPORT_IMAGES_THUMBNAIL_DATA,
    SOURCE_IMAGES_THUMBNAIL_DATA,
    ;

    public static final KeyedValueBinder.BinderHandler<Integer, ReportImage, ReportImagesParameter> reportImages =
            new MapParamIdentifier.MapParamIdentifierBuilder<>(REPORT_IMAGES);
    public static final KeyedValueBinder.BinderHandler<Integer, BufferedImage, ReportImagesParameter> reportImagesData =
            new MapParamIdentifier.MapParamIdentifierBuilder<>(REPORT_IMAGES_DATA);
    public static final KeyedValueBinder.BinderHandler<Integer, BufferedImage, ReportImagesParameter> reportImagesThumbnailData =
            new MapParamIdentifier.MapParamIdentifierBuilder<>(REPORT_IMAGES_THUMBNAIL_DATA);
    public static final KeyedValueBinder.BinderHandler<Integer, BufferedImage, ReportImagesParameter> sourceImagesThumbnailData =
            new MapParamIdentifier.MapParamIdentifierBuilder<>(SOURCE_IMAGES_THUMBNAIL_DATA);

    /**
     * Lists all four binders. A binder declared above but left out here is not part of parameters,
     * so each new constant needs both a field and an entry in this list.
     */
    public static final PropertySet<ReportImagesParameter> parameters = new ParameterSet2<>(reportImages, reportImagesData,
            reportImagesThumbnailData, sourceImagesThumbnailData);
}
