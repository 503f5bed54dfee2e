/*
 * Declares no members of its own; ChannelMsg and its Builder implement it.
 */
package com.quatetix.mscope.media.comm.service.imageselection;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChannelMsgOrBuilder extends MessageLiteOrBuilder {
}
