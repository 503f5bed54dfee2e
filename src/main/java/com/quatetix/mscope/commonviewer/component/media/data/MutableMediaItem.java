/*
 * Media item whose thumbnail can be replaced after creation.
 */
package com.quatetix.mscope.commonviewer.component.media.data;

import java.awt.image.BufferedImage;

public interface MutableMediaItem extends MediaItem {

    void setThumbnail(BufferedImage thumbnailImage);

}
