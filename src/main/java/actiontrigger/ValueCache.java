/*
 * Per-key value store: bindValue attaches a value to a key and returns a Registration, and
 * getValue reads the value for a key.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;

public interface ValueCache<C, V> {
    public Registration bindValue(C key, V value);
    public V getValue(C key);
}
