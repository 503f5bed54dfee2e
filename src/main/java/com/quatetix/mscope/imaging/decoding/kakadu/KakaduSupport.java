package com.quatetix.mscope.imaging.decoding.kakadu;

import actiontrigger.WarningHandler;

import kdu_jni.KakaduNativeLibraryLoader;
import kdu_jni.KduException;
import kdu_jni.Kdu_global;

/**
 * Utility for initializing Kakadu
 *
 */
public class KakaduSupport {

    /**
     * Created once and reused. A repeat initialize registers the same instances again.
     */
    private static WarningHandler warningHandler = null;
    private static ErrorHandler errorHandler = null;

    /**
     * Returns true if Kakadu is available and successfully initialized. This method may be called
     * if Kakadu is not available.
     */
    public static boolean isAvailable() {
        // initialize runs only after the native library is confirmed loaded, as it requires.
        boolean initialized = false;
        boolean available = KakaduNativeLibraryLoader.isKakaduAvailable();
        if (available) {
            initialized = initialize();
        }
        return available && initialized;
    }

    /**
     * Initialize Kakadu. This method must only be called if Kakadu is available.
     */
    private static boolean initialize() {
        try {
            if (warningHandler == null) {
                warningHandler = new WarningHandler();
                errorHandler = new ErrorHandler();
            }
            Kdu_global.Kdu_customize_warnings(warningHandler);
            Kdu_global.Kdu_customize_errors(errorHandler);
            return true;
        } catch (KduException e) {
            return false;
        }
    }

    public static String getLastError() {
        Throwable exception = KakaduNativeLibraryLoader.getLastException();
        // Returns an empty string when no loader exception was recorded.
        return exception != null ? exception.getMessage() : "";
    }
}
