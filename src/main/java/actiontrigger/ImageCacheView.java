/*
 * Lookup of cached images by media identifier, plus registration and removal of listeners for
 * cache events.
 */
package actiontrigger;

public interface ImageCacheView {

    public boolean contains(GlobalMediaIdentifier media);

    public CachedImage get(GlobalMediaIdentifier media);

    public void addListener(ImageCacheListener listener);

    public void removeListener(ImageCacheListener listener);

}
