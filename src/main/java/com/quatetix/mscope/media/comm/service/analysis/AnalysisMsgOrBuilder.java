/*
 * Marker type for the analysis message, declaring nothing beyond MessageLiteOrBuilder.
 */
package com.quatetix.mscope.media.comm.service.analysis;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AnalysisMsgOrBuilder extends MessageLiteOrBuilder {
}
