package com.quatetix.mscope.media.comm.service.navigation;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by MediaNavigationStateMsg and its Builder. Declares no members of its own.
 */
public interface MediaNavigationStateMsgOrBuilder extends MessageLiteOrBuilder {
}
