package com.quatetix.mscope.common.util;

/**
 * Contract for filling a pattern with variable arguments into a string.
 */
public interface MessageFormatter {
    public String format( String pattern, Object... args );
}
