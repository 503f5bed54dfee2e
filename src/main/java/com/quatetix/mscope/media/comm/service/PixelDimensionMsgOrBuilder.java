/*
 * Marker type for the pixel dimension message, adding nothing to MessageLiteOrBuilder.
 */
package com.quatetix.mscope.media.comm.service;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PixelDimensionMsgOrBuilder extends MessageLiteOrBuilder {
}
