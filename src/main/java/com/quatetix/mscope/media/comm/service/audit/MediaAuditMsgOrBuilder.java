/*
 * Shared type of MediaAuditMsg and its Builder; adds no members itself.
 */
package com.quatetix.mscope.media.comm.service.audit;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MediaAuditMsgOrBuilder extends
    MessageLiteOrBuilder {
}
