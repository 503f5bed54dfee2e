/*
 * Serializable bean for an audio track with an int id, a title, a description and a length in
 * milliseconds. Every setter stores its argument unchecked.
 */
package com.quatetix.mscope.common.audio.dto;

import java.io.Serializable;

/**
 * An audio track (a voice note) as the audio service stores it; sent and received as a JSON bean.
 */
public class AudioTrackDataInput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so it reads as 0 when never set, and 0 cannot be told apart from an unset id.
     */
    private int id;
    private String title;
    private String description;
    /**
     * Length in milliseconds as a long; a 90 second track is 90000.
     */
    private long durationMillis;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public String toString() {
        // Strings are quoted and numbers are not, e.g. {id: 3, title: 'a', ... durationMillis:
        // 90000}.
        return "AudioTrackDataInput {id: " + id + ", title: '" + title + "', description: '" + description
                + "', durationMillis: " + durationMillis + "}";
    }
}
