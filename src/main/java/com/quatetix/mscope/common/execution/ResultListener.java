package com.quatetix.mscope.common.execution;

/**
 * Listens for the result of a unit of work.
 */
public interface ResultListener<R> extends ResultCallback<R> {
}
