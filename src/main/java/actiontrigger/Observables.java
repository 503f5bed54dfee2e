package actiontrigger;

import com.quatetix.mscope.common.SlideListener;


import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The static methods that operate on observables, constructs, or return observalbes
 */
public class Observables {

    /**
     * Observes the source until a value matches. Stops listening once value is initially matched.
     *
     * @param source The source to observe
     * @param test   Test for determining that value has reached success state
     * @param onTest Executes the given action once test has matched
     * @param <T>    The type of value that the source provides an observer
     */
    public static <T> void observeUntil(final ValueSource2<T> source, final Matcher2<T> test, final SlideListener<T> onTest) {
        T value = source.get2();
        // If the value already matches, onTest runs once synchronously and no observer is ever
        // registered.
        if (test.matches(value)) {
            onTest.accept(value);
        } else {
            final AtomicBoolean reached = new AtomicBoolean(false);

            final ValueObserver<T> observer = new ValueObserver<T>() {
                @Override
                public void onChanged(ValueSource2<T> changedSource, T value) {
                    // getAndSet makes onTest run at most once, even if this observer and the
                    // re-check below both see a match. If nothing ever matches, the observer stays
                    // registered.
                    if (test.matches(value) && !reached.getAndSet(true)) {
                        onTest.accept(value);
                        source.removeObserver(this);
                    }
                }
            };

            source.addObserver(observer);

            // re-check in case the value changed before the observer was registered
            value = source.get2();
            if (test.matches(value) && !reached.getAndSet(true)) {
                onTest.accept(value);
                source.removeObserver(observer);
            }
        }
    }

}
