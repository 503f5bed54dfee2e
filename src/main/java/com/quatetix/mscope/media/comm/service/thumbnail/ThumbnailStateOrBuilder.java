/*
 * Marker interface shared by ThumbnailStateMessage and its Builder, adding no methods.
 */
package com.quatetix.mscope.media.comm.service.thumbnail;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ThumbnailStateOrBuilder extends
        MessageLiteOrBuilder {
}
