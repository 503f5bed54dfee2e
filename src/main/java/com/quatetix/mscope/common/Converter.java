package com.quatetix.mscope.common;

/**
 * Converts an input to an output.
 */
public interface Converter<I, O> {

    O convert(I input);
}
