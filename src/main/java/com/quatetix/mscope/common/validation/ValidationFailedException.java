package com.quatetix.mscope.common.validation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Thrown when an object fails its {@link Validator}; carries the messages for the user.
 */
public class ValidationFailedException extends Exception {

    private final List<String> messages;

    public ValidationFailedException(List<String> messages) {
        super(String.join("\n", messages));
        this.messages = Collections.unmodifiableList(new ArrayList<String>(messages));
    }

    /**
     * @return the messages of the problems found
     */
    public List<String> getMessages() {
        return messages;
    }
}
