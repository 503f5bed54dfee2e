package com.quatetix.mscope.common.validation;

import java.util.List;

/**
 * Checks an object before it is stored.
 *
 * @param <T> type of the checked objects
 */
public interface Validator<T> {

    /**
     * Checks the object.
     *
     * @param object   the object to check
     * @param messages receives a message for the user for each problem found
     * @return true when the object is valid
     */
    boolean validate(T object, List<String> messages);
}
