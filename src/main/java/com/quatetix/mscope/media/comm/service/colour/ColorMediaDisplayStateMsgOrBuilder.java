/*
 * Declares the read view shared by the colour display-state message and its Builder.
 */
package com.quatetix.mscope.media.comm.service.colour;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ColorMediaDisplayStateMsgOrBuilder
        extends MessageLiteOrBuilder {
}
