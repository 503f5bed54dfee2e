/*
 * Checked exception type with only the default constructor, so callers must declare or catch it.
 */
package com.quatetix.mscope.common.security;

public class SecurityException extends Exception {
}
