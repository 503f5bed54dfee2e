/*
 * Checked exception that carries the attribute service's errors for a refused update.
 */
package com.quatetix.mscope.media.comm.client.service.attributes;

/**
 * The attribute service refused an update; the errors say why.
 */
public class AttributeServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final Iterable<AttributeServiceError> errors;

    public AttributeServiceException(Iterable<AttributeServiceError> errors) {
        // The message embeds the errors' toString, so its text depends on how that Iterable
        // formats itself.
        super("The attribute service refused the update: " + errors);
        this.errors = errors;
    }

    public Iterable<AttributeServiceError> getErrors() {
        return errors;
    }
}
