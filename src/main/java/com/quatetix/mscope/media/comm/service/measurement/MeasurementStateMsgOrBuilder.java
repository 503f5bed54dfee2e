/*
 * Empty interface that the state message and its builder both implement.
 */
package com.quatetix.mscope.media.comm.service.measurement;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MeasurementStateMsgOrBuilder extends MessageLiteOrBuilder {
}
