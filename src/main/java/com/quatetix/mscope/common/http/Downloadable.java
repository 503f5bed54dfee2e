package com.quatetix.mscope.common.http;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * A unit of work that downloads data and produces a result from all of it.
 *
 * @param <R> result type
 */
public interface Downloadable<R> extends ProcessExecutable<R> {
}
