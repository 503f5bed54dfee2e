package com.quatetix.mscope.common.execution;

/**
 * Runs a processor on its input.
 */
public class ProcessorExecutable<I, R> extends OperationExecutable<I, R> {

    public ProcessorExecutable(final Processor<I, R> processor, I input) {
        super(processor::process, input);
    }
}
