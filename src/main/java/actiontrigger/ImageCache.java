/*
 * Combines the lookup-and-listen view of the image cache with the full keyed cache operations.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;

public interface ImageCache extends ImageCacheView, Cache<GlobalMediaIdentifier, CachedImage> {

}
