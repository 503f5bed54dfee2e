package actiontrigger;

/**
 * A pool of {@link TileCache} instances keyed by media reference.
 */
public interface TileSetCachePool extends ResourcePool<MediaReference, TileCache>{ }
