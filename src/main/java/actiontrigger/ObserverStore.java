package actiontrigger;

import com.quatetix.mscope.common.ArrayFactory;

/**
 * The observers of an {@link ObserverList}, held in an array that can be walked without locking.
 *
 * @param <OE> type of the observers
 */
public class ObserverStore<OE> extends ArrayHolder<OE> {

    public ObserverStore(int initialCapacity, ArrayFactory<OE[], Integer> arrayFactory) {
        super(initialCapacity, arrayFactory::create);
    }

    public OE[] getArray() {
        return get();
    }
}
