/*
 * Callbacks for keys being updated, removed, added or refreshed; KeyedEntryCache implements them
 * to create and rewire its entries.
 */
package actiontrigger;

public interface KeyChangeListener<C> {
    public void updateKey(C newKey, C prevKey);
    public void removeKey(C key, C newKey);
    public void addKey(C key, C newKey);
    public void refreshKey(C key);
}
