/*
 * Declares no members; only inherits the lite message read-access contract.
 */
package com.quatetix.mscope.media.comm.service.collaboration;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UserInSessionMsgOrBuilder extends
    MessageLiteOrBuilder {
}
