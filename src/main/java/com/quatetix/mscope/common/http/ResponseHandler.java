package com.quatetix.mscope.common.http;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * A unit of work that handles a response as it arrives, producing results from its parts.
 *
 * @param <R> result type
 */
public interface ResponseHandler<R> extends ProcessExecutable<R> {
}
