package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * <p/>
 * Handles a single resource instance.
 *
 * @param <R> resource reference type
 * @param <E> resource metadata type
 * @param <EI> resource data input type
 * @param <EO> resource data output type
 */
public interface ResourceHandle<R, E, EI, EO extends EI>
    extends Destroyable
{
    /**
     * <p/>
     * Gets the reference.
     */
    R getReference();

    /**
     * <p/>
     * Gets the metadata.
     */
    E getMetadata();

    /**
     * Acquire the resource.
     */
    EO acquire ();

    /**
     * Release a previously accquired resource.
     */
    void release (EI resource);

    /**
     * Is the handled resource currently in use?
     *
     * @return   true if in use, false otherwise
     */
    boolean isInUse();

    /**
     * Does this handle match the given predicate?
     */
    boolean matches (EntryPredicate<EI> predicate);
}
