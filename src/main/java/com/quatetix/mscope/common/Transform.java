/*
 * Untyped mapper whose map delegates to apply, so implementers only write apply.
 */
package com.quatetix.mscope.common;

/**
 * An untyped mapper.
 */
public interface Transform extends Mapper<Object, Object> {

    Object apply(Object value);

    @Override
    default Object map(Object input) {
        return apply(input);
    }
}
