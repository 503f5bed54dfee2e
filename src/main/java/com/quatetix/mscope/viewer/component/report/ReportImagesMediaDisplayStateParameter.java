/*
 * Declares the single display-state parameter for report images, the active report image, built
 * with ReportImage.NO_REPORT_IMAGE as the builder's second argument. It is collected into
 * displayStateParameters so it can be handled as a property set.
 */
package com.quatetix.mscope.viewer.component.report;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.media.comm.client.service.report.ReportImage;

public enum ReportImagesMediaDisplayStateParameter {
    ACTIVE_REPORT_IMAGE,
    ;

    public static final TypedProperty.SameTypeProperty<ReportImage, ReportImagesMediaDisplayStateParameter> activeReportImageParameter =
            new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<>(ACTIVE_REPORT_IMAGE,
                    ReportImage.NO_REPORT_IMAGE);
    public static final PropertySet<ReportImagesMediaDisplayStateParameter> displayStateParameters =
            new ParameterSet2<>(activeReportImageParameter);
}
