package actiontrigger;

/**
 * Tests an entry of a cache.
 *
 * @param <T> entry type
 */
public interface EntryPredicate<T>
{
	boolean test(T entry);
}
