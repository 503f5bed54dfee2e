/*
 * Observer list for single-argument Observer2 listeners. notifyObservers wraps the value in one
 * ValueNotification, which ObserverList applies to each observer.
 */
package actiontrigger;

import com.quatetix.mscope.common.ArrayFactory;

public class ValueObserverList<O> extends ObserverList<Observer2<O>> {

    public ValueObserverList() {
        super(new ArrayFactory<Observer2<O>[], Integer>() {
            @Override
            public Observer2<O>[] create(Integer integer) {
                // Generic arrays cannot be created directly, so a raw Observer2 array is cast
                // unchecked.
                return (Observer2<O>[]) new Observer2[integer];
            }
        });
    }

    public void notifyObservers(O newValue) {
        notifyObservers(new ValueNotification<>(newValue));
    }

    private static class ValueNotification<O> implements ObserverAction<Observer2<O>> {
        private final O value;

        private ValueNotification(O v) {
            value = v;
        }

        @Override
        public void accept(Observer2<O> observer) {
            observer.onChanged(value);
        }
    }
}
