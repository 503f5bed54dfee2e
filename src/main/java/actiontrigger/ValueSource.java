package actiontrigger;

/**
 * <p/>
 * Provides values by reference and accepts input from external sources.
 *
 * @param <R> resource reference type
 * @param <TI> resource entry data input type
 * @param <TO> resource entry data output type
 */
public interface ValueSource<R, TI, TO extends TI>
{
    /**
     * Gets the value given the reference.
     */
    TO getValue(R reference);

    /**
     * Accepts input from external sources.
     */
    void accept(TI input);

    /**
     * <p/>
     * A no-op, constant view to an value which can be used as an default or empty
     * cache.
     *
     * @param <R> resource reference type
     * @param <TI> resource entry data input type
     * @param <TO> resource entry data output type
     */
    public static class Constant<R, TI, TO extends TI>
        implements ValueSource<R, TI, TO>
    {
        /**
         * Held as given, which may be null.
         */
        private final TO value;

        /**
         * Instantiate a constant view which will always return the given value.
         * @param value constant value to be returned
         */
        public Constant (final TO value)
        {
            this.value = value;
        }

        @Override
        public TO getValue(R reference)
        {
            // Returns the same value for every reference, including null.
            return value;
        }

        /**
         * Input is ignored, so nothing is ever updated or evicted.
         */
        @Override
        public void accept(TI input)
        {
            // no-op
        }
    }
}
