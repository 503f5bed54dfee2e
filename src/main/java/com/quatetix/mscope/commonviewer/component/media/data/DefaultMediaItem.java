/*
 * Media entry backed by a file, with a thumbnail that can be set later and a status read from an
 * outside source. Name and size are read from the file once at construction, so later changes to
 * the file do not show here. Setting a thumbnail notifies MediaItemListeners with a CHANGED event,
 * and equality and hashing both go by the file.
 */
package com.quatetix.mscope.commonviewer.component.media.data;

import actiontrigger.CompletableModel;
import actiontrigger.Images;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;

import java.awt.image.BufferedImage;
import java.io.File;

public class DefaultMediaItem extends CompletableModel<MediaItem.MediaItemListener>
    implements MutableMediaItem {

    /**
     * Both images are loaded once, when the class is initialised, at 128 by 128.
     */
    public static final BufferedImage DEFAULT_IMAGE = Images.loadImage("images/forelogo_opaque.png",
                                                                       128,
                                                                       128);
    public static final BufferedImage NO_THUMBNAIL = Images.loadImage("images/no_thumbnail.png",
                                                                      128,
                                                                      128);

    private File file;
    private BufferedImage thumbnail;
    private MediaStatusSource statusSource;
    private String name;
    private long size;

    /**
     * The file must not be null, since its name and length are read here.
     */
    public DefaultMediaItem(File file, MediaStatusSource statusSource) {
        super(MediaItemListener.LISTENER_TYPE);
        this.file = file;
        this.name = file.getName();
        this.size = file.length();
        this.statusSource = statusSource;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public BufferedImage getThumbnail() {
        // Reads the field once so the null check and the return see the same value; until a
        // thumbnail is set the default image is returned, so hasThumbnail is how callers tell the
        // two apart.
        BufferedImage current = this.thumbnail;
        return current != null ? current : DEFAULT_IMAGE;
    }

    @Override
    public boolean hasThumbnail() {
        return thumbnail != null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MediaStatusType getStatus() {
        // Status is not stored; each call asks the source.
        return this.statusSource.getStatus();
    }

    @Override
    public void setThumbnail(BufferedImage thumbnail) {
        this.thumbnail = thumbnail;
        this.fireEventTypes(NewModelChangeEventType.CHANGED);
    }

    @Override
    public boolean equals(Object o) {
        MediaItem other = (MediaItem) o;
        return this.getFile().equals(other.getFile());
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public long getSize() {
        return this.size;
    }
}
