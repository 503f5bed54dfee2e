/*
 * Callback interface through which image cache events reach interested code.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.CacheEvent;

public interface ImageCacheListener {

    public void onCacheEvent(CacheEvent<GlobalMediaIdentifier> event);

}
