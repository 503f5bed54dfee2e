package actiontrigger;

/**
 * A pool of {@link TileCache} instances keyed by media reference.
 */
public interface TileSetCachePool extends TypedCacheView<MediaReference, TileCache>{ }
