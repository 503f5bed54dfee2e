/*
 * Builds a MediaAuditMsg from an identifier, component name and event code and returns its wire
 * bytes; a null domain or an incomplete nested reference makes it throw.
 */
package com.quatetix.mscope.media.comm.service.audit;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaIdentifierConverter;

/**
 * Serializes media audit messages.
 */
public class AuditMessageEncoder {

	public static byte[] encode(GlobalMediaIdentifier reference, String domain, int auditEvent) {

		AuditProtos.MediaAuditMsg.Builder builder = AuditProtos.MediaAuditMsg
				.newBuilder();
		builder.setMediaReference(
				MediaIdentifierConverter.toMessage(reference))
				.setComponent(domain)
				.setAuditEvent(auditEvent);

		return builder.buildChecked().toByteArray();
	}
}
