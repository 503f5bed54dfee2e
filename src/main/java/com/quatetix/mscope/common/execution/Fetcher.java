package com.quatetix.mscope.common.execution;

/**
 * Fetches the value for a key.
 */
public interface Fetcher<I, R> {

    R fetch(I input) throws Exception;
}
