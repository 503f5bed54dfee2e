/*
 * Client-side wrapper for a remote audio-track service. Each public method builds a parameter map
 * seeded with the case and application ids fixed at construction, sends one request through the
 * shared MediaCommClient to "AudioService" with an action key, and interprets the reply. A reply
 * whose content type contains text/error becomes an AudioApiException carrying the response body.
 * Any exception raised along the way becomes one carrying a key chosen by
 * AudioConstants.ExceptionType. Save and update use POST; delete and list use GET.
 */
package com.quatetix.mscope.media.comm.client.service.audio;

import com.quatetix.mscope.common.audio.dto.AudioTrackDataInput;
import com.quatetix.mscope.common.media.BeanMapper;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class AudioApiImpl implements AudioApi {

    private final MediaCommClient client;
    /**
     * Holds the case and application ids as decimal strings, filled once in the constructor. Save,
     * update and delete copy it before adding their own entries, while list sends it as is.
     */
    private final Map<String, String> defaultParams = new HashMap<String, String>();

    public AudioApiImpl(MediaCommClient client, int caseId, int applicationId) {
        this.client = client;
        defaultParams.put(AudioConstants.Parameter.CASE_ID.toString(), "" + caseId);
        defaultParams.put(AudioConstants.Parameter.APPLICATION_ID.toString(), "" + applicationId);
    }

    /**
     * Returns the integer the service sends back as the body: a body of "42" returns 42. A body
     * that is not a plain integer makes parseInt throw, and the catch below reports that as an
     * AudioApiException with the mapped key, not as a NumberFormatException.
     */
    public int saveAudioTrack(AudioTrackDataInput audioTrack, byte[] bytes) throws AudioApiException {
        Map<String, String> params = new HashMap<String, String>(defaultParams);
        String audioTrackJson = BeanMapper.toJson(audioTrack);
        params.put(AudioConstants.Parameter.AUDIO_TRACK_DTO.toString(), audioTrackJson);

        // Raw bytes travel as a Base64 text parameter; Base64 output is pure ASCII, so building
        // the String with the ASCII charset keeps every character.
        byte[] encodedBytes = Base64.encodeBase64(bytes);

        String exceptionMessage = null;
        try {
            // The named-charset String constructor declares UnsupportedEncodingException, which is
            // one reason this sits inside the try.
            params.put(AudioConstants.Parameter.AUDIO_BYTES.toString(), new String(encodedBytes, "ASCII"));

            final MediaCommResponse response = client.postRequest("AudioService", AudioConstants.AudioAction.SAVE.toString(), params);
            // A blank content type counts as success; only a type containing text/error, such as
            // "text/error; charset=UTF-8", takes the error branch.
            if (MediaStrings.isBlank(response.getContentType()) || !response.getContentType().contains("text/error")) {
                String auditIdText = response.getAsString();
                return Integer.parseInt(auditIdText);
            } else {
                exceptionMessage = response.getAsString();
            }
        } catch (Exception e) {
            // Any exception from the block, including one from parseInt, is replaced by the key of
            // the matching ExceptionType, and the original exception is not attached to the thrown
            // AudioApiException.
            exceptionMessage = AudioConstants.ExceptionType.getExceptionType(e).getKey();
        }
        // Reached only when the server reported an error or an exception was caught; every
        // successful path returns inside the try.
        throw new AudioApiException(exceptionMessage);
    }

    public void updateAudioTrack(final AudioTrackDataInput audioTrack) throws AudioApiException {
        Map<String, String> params = new HashMap<String, String>(defaultParams);
        String audioTrackJson = BeanMapper.toJson(audioTrack);
        params.put(AudioConstants.Parameter.AUDIO_TRACK_DTO.toString(), audioTrackJson);

        String exceptionMessage = null;
        try {
            final MediaCommResponse response = client.postRequest("AudioService", AudioConstants.AudioAction.UPDATE.toString(), params);
            if (MediaStrings.isBlank(response.getContentType()) || !response.getContentType().contains("text/error")) {
                return;
            } else {
                exceptionMessage = response.getAsString();
            }
        } catch (Exception e) {
            exceptionMessage = AudioConstants.ExceptionType.getExceptionType(e).getKey();
        }
        throw new AudioApiException(exceptionMessage);
    }

    public void deleteAudioTrack(final int audioId) throws AudioApiException {
        Map<String, String> params = new HashMap<String, String>(defaultParams);
        // Delete identifies the track only by its numeric id, sent as a GET parameter next to the
        // default ids.
        params.put(AudioConstants.Parameter.AUDIO_ID.toString(), "" + audioId);

        String exceptionMessage = null;
        try {
            final MediaCommResponse response = client.getRequest("AudioService", AudioConstants.AudioAction.DELETE.toString(), params);
            if (MediaStrings.isBlank(response.getContentType()) || !response.getContentType().contains("text/error")) {
                return;
            } else {
                exceptionMessage = response.getAsString();
            }
        } catch (Exception e) {
            exceptionMessage = AudioConstants.ExceptionType.getExceptionType(e).getKey();
        }
        throw new AudioApiException(exceptionMessage);
    }

    public Iterable<AudioTrackDataInput> listAudioTracks() throws AudioApiException {
        String exceptionMessage = null;
        try {
            // Passes the shared default map itself, not a copy, since listing needs no extra
            // parameters.
            final MediaCommResponse response = client.getRequest("AudioService", AudioConstants.AudioAction.LIST.toString(), defaultParams);
            if (MediaStrings.isBlank(response.getContentType()) || !response.getContentType().contains("text/error")) {
                List<AudioTrackDataInput> audioTrackList = new LinkedList<AudioTrackDataInput>();

                // BeanMapper parses the body into a raw list; each element must be a Map that
                // toBean turns into an AudioTrackDataInput. Otherwise a ClassCastException lands
                // in the catch below.
                final List tempList = BeanMapper.parseList(response.getAsString());
                for (Object tempObj : tempList) {
                    final Map tempMap = (Map) tempObj;
                    audioTrackList.add((AudioTrackDataInput) BeanMapper.toBean(tempMap));
                }
                // An empty list from the server gives an empty, non-null result.
                return audioTrackList;
            } else {
                exceptionMessage = response.getAsString();
            }
        } catch (Exception e) {
            exceptionMessage = AudioConstants.ExceptionType.getExceptionType(e).getKey();
        }
        throw new AudioApiException(exceptionMessage);
    }
}
