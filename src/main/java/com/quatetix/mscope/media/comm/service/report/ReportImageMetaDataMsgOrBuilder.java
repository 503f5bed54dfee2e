/*
 * Common protobuf lite read view for a message and its builder; it adds no accessors.
 */
package com.quatetix.mscope.media.comm.service.report;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportImageMetaDataMsgOrBuilder extends
        MessageLiteOrBuilder {
}
