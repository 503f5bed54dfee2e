// Stand-in for kdu_jni.KduException, the checked exception of the Kakadu JPEG 2000 native library
// (kdu_jni), which can't be had. Thrown by the other kdu_jni stand-ins when they can't do what they
// are asked (no JPEG 2000 data, a data-bin missing, ImageIO failing to decode).
package kdu_jni;

public class KduException extends Exception {

    public KduException(String message) {
        super(message);
    }

    public KduException(String message, Throwable cause) {
        super(message, cause);
    }
}
