/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.util.FormatNotSupportedException of the maker's
 * slide-reading library (ems), which can't be had.
 */
package com.quatetix.mscope.ems.imaging.virtual.util;

/**
 * The file is not of a format the library reads.
 */
public class FormatNotSupportedException extends Exception {

    public FormatNotSupportedException(String message) {
        super(message);
    }
}
