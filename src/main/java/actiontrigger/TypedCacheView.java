package actiontrigger;

/**
 * A view to a cache with identical input and output resource entry data types.
 * @param <R> resource reference type
 * @param <T> resource entry data type
 */
public interface TypedCacheView<R, T>
    extends CacheView<R, T, T>
{
    /**
     * An empty view for caches whose input and output types match. getValue always returns the
     * given value.
     */
    public static class Empty<R, T>
        extends CacheView.Empty<R, T, T>
        implements TypedCacheView<R, T>
    {
        public Empty (final T empty)
        {
            super (empty);
        }
    }
}
