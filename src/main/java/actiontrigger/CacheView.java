package actiontrigger;

import com.quatetix.mscope.common.EntryConsumer;

/**
 * <p/>
 * A view to a cache.
 *
 * @param <R> resource reference type
 * @param <TI> resource entry data input type
 * @param <TO> resource entry data output type
 */
public interface CacheView<R, TI, TO extends TI>
    extends ValueSource<R, TI, TO>
{
    /**
     * <p/>
     * Allows the consumer to determine if the cache contents match a predicate.
     */
    boolean anyMatch (EntryPredicate<TI> predicate);

    /**
     * <p/>
     * Allows the consumer to consume cache contents with the given consumer. This is
     * a memory syncronized operation.
     */
    void forEach (EntryConsumer<R, ? super TO> consumer);

    /**
     * <p/>
     * A no-op, constant view to an value which can be used as an default or empty
     * cache.
     *
     * @param <R> resource reference type
     * @param <TI> resource entry data input type
     * @param <TO> resource entry data output type
     */
    public static class Empty<R, TI, TO extends TI>
        extends ValueSource.Constant<R, TI, TO>
        implements CacheView<R, TI, TO>
    {
        /**
         * getValue always returns the given value, and accept ignores its input.
         */
        public Empty (final TO empty)
        {
            super (empty);
        }

        @Override
        public boolean anyMatch (final EntryPredicate<TI> predicate)
        {
            // Holds no entries, so no predicate can match.
            return false;
        }

        /**
         * There are no entries to visit, so the consumer is never called.
         */
        @Override
        public void forEach (final EntryConsumer<R, ? super TO> consumer)
        {
            // no-op
        }
    }
}
