/*
 * Empty interface that the tape message and its builder both implement.
 */
package com.quatetix.mscope.media.comm.service.measurement;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TapeMsgOrBuilder extends MessageLiteOrBuilder {
}
