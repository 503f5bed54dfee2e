/*
 * Observer list for two-argument PairObserver listeners. notifyObservers wraps the source and
 * value in one PairNotification, which ObserverList applies to each observer in turn.
 */
package actiontrigger;

import com.quatetix.mscope.common.ArrayFactory;

public class PairObserverList<O, P> extends ObserverList<PairObserver<O, P>> {

    public PairObserverList() {
        super(new ArrayFactory<PairObserver<O, P>[], Integer>() {
            @Override
            public PairObserver<O, P>[] create(Integer integer) {
                // Generic arrays cannot be created directly, so a raw PairObserver array is cast
                // unchecked.
                return (PairObserver<O, P>[]) new PairObserver[integer];
            }
        });
    }

    public void notifyObservers(O source, P value) {
        notifyObservers(new PairNotification<>(source, value));
    }

    private static class PairNotification<O, P> implements ObserverAction<PairObserver<O, P>> {
        private final O first;
        private final P second;

        private PairNotification(O f, P s) {
            first = f;
            second = s;
        }

        @Override
        public void accept(PairObserver<O, P> observer) {
            observer.onChanged(first, second);
        }
    }
}
