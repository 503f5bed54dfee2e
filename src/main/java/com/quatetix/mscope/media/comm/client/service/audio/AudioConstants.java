package com.quatetix.mscope.media.comm.client.service.audio;

import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.exception.NetworkException;

/**
 * Constants of the audio service.
 */
public class AudioConstants {

    /**
     * The request parameters; the name is sent as the parameter name.
     */
    public enum Parameter {
        CASE_ID,
        APPLICATION_ID,
        AUDIO_TRACK_DTO,
        AUDIO_BYTES,
        AUDIO_ID
    }

    /**
     * The operations of the service; the name is sent as the operation (parameter <code>o</code>).
     */
    public enum AudioAction {
        SAVE,
        UPDATE,
        DELETE,
        LIST
    }

    /**
     * The kinds of failure of a call, each with the message key the API reports.
     */
    public enum ExceptionType {
        NETWORK_ERROR("audio.error.network"),
        SERVER_ERROR("audio.error.server"),
        UNKNOWN_ERROR("audio.error.unknown");

        private final String key;

        private ExceptionType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * @return the kind of failure the exception stands for
         */
        public static ExceptionType getExceptionType(Exception e) {
            if (e instanceof NetworkException) {
                return NETWORK_ERROR;
            }
            if (e instanceof MediaCommException) {
                return SERVER_ERROR;
            }
            return UNKNOWN_ERROR;
        }
    }
}
