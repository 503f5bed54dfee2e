package com.quatetix.mscope.common.execution;

/**
 * Runs a fetcher on its key.
 */
public class FetchExecutable<I, R> extends OperationExecutable<I, R> {

    public FetchExecutable(final Fetcher<I, R> fetcher, I input) {
        super(fetcher::fetch, input);
    }
}
