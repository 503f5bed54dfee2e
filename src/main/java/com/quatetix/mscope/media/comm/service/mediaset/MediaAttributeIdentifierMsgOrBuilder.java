/*
 * Empty marker type extending MessageLiteOrBuilder; it declares no accessors of its own.
 */
package com.quatetix.mscope.media.comm.service.mediaset;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MediaAttributeIdentifierMsgOrBuilder extends MessageLiteOrBuilder {
}
