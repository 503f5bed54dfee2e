package com.quatetix.mscope.media.comm.client.service.audio;

import com.quatetix.mscope.common.audio.dto.AudioTrackDataInput;

/**
 * The audio tracks (voice notes) the audio service keeps for a case.
 */
public interface AudioApi {

    /**
     * @return the id the service gave the new track
     */
    int saveAudioTrack(AudioTrackDataInput audioTrack, byte[] bytes) throws AudioApiException;

    void updateAudioTrack(AudioTrackDataInput audioTrack) throws AudioApiException;

    void deleteAudioTrack(int audioId) throws AudioApiException;

    Iterable<AudioTrackDataInput> listAudioTracks() throws AudioApiException;
}
