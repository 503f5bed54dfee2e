/*
 * Store-backed rule that allows every action while the store is valid. While the store is invalid,
 * it allows one only if the given key is present.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public class KeyPresentRule<P extends Enum<P>>
        extends StoreRule<P>
{
    private final PropertyRef<?, P> key;

    public KeyPresentRule(
            PropertyContainer<P> store,
            PropertyRef<?, P> key
    )
    {
        super(store, key);
        this.key = key;
    }

    @Override
    public boolean evaluate(Identifier actionKey, String tag)
    {
        // Checks the store at call time; no result is cached between changes.
        return store.contains(key);
    }
}
