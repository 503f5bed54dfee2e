/*
 * Marker type for the annotation point shape message, declaring no members.
 */
package com.quatetix.mscope.media.comm.service.annotations;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AnnotationPointShapeMsgOrBuilder extends MessageLiteOrBuilder {
}
