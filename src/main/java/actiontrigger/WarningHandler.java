/*
 * Gathers the text Kakadu sends in pieces and logs it as one warning at the end of each message.
 */
package actiontrigger;

import kdu_jni.Kdu_message;

import org.apache.log4j.Logger;

/**
 * Receives the warning messages of Kakadu and logs them.
 */
public class WarningHandler extends Kdu_message {

    private static final Logger logger = Logger.getLogger(WarningHandler.class);

    private final StringBuilder text = new StringBuilder();

    @Override
    public void Put_text(String message) {
        text.append(message);
    }

    @Override
    public void Flush(boolean endOfMessage) {
        // A flush without the end flag keeps the text, so one message is not split over several
        // log lines.
        if (endOfMessage) {
            logger.warn("Kakadu warning: " + text);
            text.setLength(0);
        }
    }
}
