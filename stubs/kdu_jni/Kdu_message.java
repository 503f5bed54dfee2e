// Stand-in for kdu_jni.Kdu_message, the base of the message handlers given to the Kakadu JPEG 2000
// native library (kdu_jni), which can't be had. The stand-ins send their warnings and errors through
// the handlers given to Kdu_global: the text in one or more Put_text calls, then Flush(true) at the
// end of each message.
package kdu_jni;

public class Kdu_message {

    public void Put_text(String text) {
    }

    public void Flush(boolean end_of_message) {
    }
}
