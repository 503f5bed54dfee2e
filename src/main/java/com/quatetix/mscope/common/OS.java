/*
 * Classifies the running system from the lowercased os.name property. An absent property becomes
 * the empty string, which matches no test and yields OTHER.
 */
package com.quatetix.mscope.common;

/**
 * The operating system the viewer runs on.
 */
public enum OS {
    WINDOWS,
    MACOS,
    LINUX,
    OTHER;

    public static OS current() {
        String name = System.getProperty("os.name", "").toLowerCase();
        if (name.startsWith("windows")) {
            return WINDOWS;
        }
        if (name.startsWith("mac")) {
            return MACOS;
        }
        if (name.contains("linux")) {
            return LINUX;
        }
        return OTHER;
    }
}
