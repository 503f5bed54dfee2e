package com.quatetix.mscope.common.execution;

/**
 * Produces any number of results from one input.
 */
public interface ResultProducer<I, R> {

    void produce(I input, ResultHandler<R> output) throws Exception;
}
