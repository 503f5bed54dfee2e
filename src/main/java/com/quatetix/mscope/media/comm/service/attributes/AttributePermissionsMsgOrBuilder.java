/*
 * Common type of AttributePermissionsMsg and its Builder, adding no members of its own.
 */
package com.quatetix.mscope.media.comm.service.attributes;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AttributePermissionsMsgOrBuilder extends MessageLiteOrBuilder {
}
