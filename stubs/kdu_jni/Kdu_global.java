// Stand-in for kdu_jni.Kdu_global, the global functions of the Kakadu JPEG 2000 native library
// (kdu_jni), which can't be had: the handlers that receive the warnings and errors of the other
// kdu_jni stand-ins.
package kdu_jni;

public class Kdu_global {

    private static Kdu_message warningHandler = null;
    private static Kdu_message errorHandler = null;

    public static synchronized void Kdu_customize_warnings(Kdu_message handler) throws KduException {
        warningHandler = handler;
    }

    public static synchronized void Kdu_customize_errors(Kdu_message handler) throws KduException {
        errorHandler = handler;
    }

    /**
     * Sends a warning to the handler given to {@link #Kdu_customize_warnings}, if any.
     */
    static void warning(String text) {
        send(getWarningHandler(), text);
    }

    /**
     * Sends an error to the handler given to {@link #Kdu_customize_errors}, if any, and returns the
     * exception to throw for it.
     */
    static KduException error(String text, Throwable cause) {
        send(getErrorHandler(), cause != null && cause.getMessage() != null ? text + ": " + cause.getMessage() : text);
        return new KduException(text, cause);
    }

    static KduException error(String text) {
        return error(text, null);
    }

    private static synchronized Kdu_message getWarningHandler() {
        return warningHandler;
    }

    private static synchronized Kdu_message getErrorHandler() {
        return errorHandler;
    }

    private static void send(Kdu_message handler, String text) {
        if (handler != null) {
            synchronized (handler) {
                handler.Put_text(text);
                handler.Flush(true);
            }
        }
    }
}
