package actiontrigger;

/**
 * Basic cache implementation with identical input and output types.
 * @param <I> Resource and cache key type
 * @param <E> Resource entry metadata type
 * @param <T> Resource entry data type
 */
public abstract class SimpleResourceCache<I, E, T>
    extends IdentityResourceCache<I, E, T, T>
    implements TypedCacheView<I, T>
{}
