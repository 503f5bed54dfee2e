/*
 * Holds a private log4j logger keyed to this class's name.
 */
package com.quatetix.mscope.common.util;

import org.apache.log4j.Logger;

public final class LoggerHolder {
    private static final Logger log = Logger.getLogger(LoggerHolder.class);
}
