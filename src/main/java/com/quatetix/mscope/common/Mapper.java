package com.quatetix.mscope.common;

/**
 * Maps an input to an output.
 */
public interface Mapper<I, O> {

    O map(I input);
}
