/*
 * Cache entry type that exposes the image it holds.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.CacheEntry;

import java.awt.image.BufferedImage;

public interface CachedImage extends CacheEntry {

    public BufferedImage getImage();
}
