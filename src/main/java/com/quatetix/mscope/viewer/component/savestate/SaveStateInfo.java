package com.quatetix.mscope.viewer.component.savestate;

import java.util.Date;

/**
 * What is known of the viewer state saved on the server last, or loaded from it: its version (0 when
 * there is none), title, description and the date it was last changed.
 */
public class SaveStateInfo {

    /**
     * No state saved or loaded yet.
     */
    public static final SaveStateInfo DEFAULT_INFO = new SaveStateInfo(0, "", "", new Date(0));

    private final int version;
    private final String title;
    private final String description;
    private final Date modifiedDate;

    public SaveStateInfo(int version, String title, String description, Date modifiedDate) {
        this.version = version;
        this.title = title;
        this.description = description;
        this.modifiedDate = modifiedDate;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public String toString() {
        return "SaveStateInfo {version: " + version + ", title: " + title + ", modified: " + modifiedDate + "}";
    }
}
