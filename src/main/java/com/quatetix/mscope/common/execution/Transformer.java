package com.quatetix.mscope.common.execution;

/**
 * Transforms an input into an output.
 */
public interface Transformer<I, O> {

    O transform(I input) throws Exception;
}
