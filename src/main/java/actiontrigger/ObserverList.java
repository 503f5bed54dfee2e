/*
 * Base list of observers kept in an ObserverStore, which receives the given ArrayFactory.
 * notifyObservers hands each stored observer to an ObserverAction. Subclasses supply the array
 * factory and the action that calls their observer type.
 */
package actiontrigger;

import com.quatetix.mscope.common.ArrayFactory;
import com.quatetix.mscope.common.Destroyable;

public abstract class ObserverList<OE> implements Destroyable {

    private final ObserverStore<OE> observers;

    protected ObserverList(ArrayFactory<OE[], Integer> arrayFactory) {
        observers = new ObserverStore<>(3, arrayFactory);
    }

    @Override
    public void destroy() {
        observers.destroy();
    }

    public void addObserver(OE observer) {
        observers.add(observer);
    }

    public synchronized void removeObserver(OE observer) {
        observers.remove(observer);
    }

    protected void notifyObservers(ObserverAction<OE> action) {
        // Iterates the array the store returns at the start of this call.
        OE[] array = observers.getArray();
        int i = 0, len = array.length;
        // the array is filled from the start; the first null marks its end
        for (; i<len && array[i]!=null; i++) {
            try {
                action.accept(array[i]);
            } catch (Exception e) {
                System.err.println("Observer "+array[i]+" failed:"+e);
                e.printStackTrace();
            }
        }
    }

    protected interface ObserverAction<OE> {
        void accept(OE observer);
    }
}
