/*
 * Shared protobuf lite read interface for message and builder, declaring no fields beyond
 * MessageLiteOrBuilder.
 */
package com.quatetix.mscope.media.comm.service.viewer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MediaSetSerializationMsgOrBuilder extends
        MessageLiteOrBuilder {
}
