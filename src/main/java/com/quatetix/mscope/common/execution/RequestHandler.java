package com.quatetix.mscope.common.execution;

/**
 * Handles a request, handing its result to a callback.
 */
public interface RequestHandler<Q, R> {

    void handle(Q request, ResultCallback<R> callback) throws Exception;
}
