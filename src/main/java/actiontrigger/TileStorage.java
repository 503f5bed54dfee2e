package actiontrigger;

/**
 * Storage of the tiles of one slide, least recently used first. Tiles removed from the storage
 * keep their images: a painter may still be drawing them.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class TileStorage<K, V> extends DefaultBaseCache<K, V>
{
}
