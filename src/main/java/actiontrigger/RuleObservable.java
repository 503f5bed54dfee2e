/*
 * Source that reports which Boolean rule properties it accepts and notifies registered rule
 * observers when that changes.
 */
package actiontrigger;

public interface RuleObservable<P extends Enum<P>> {
    public boolean accepts(PropertyRef<Boolean, P> ref);
    
    public void addObserver(RuleObservable.RuleObserver<P> observer);
    public void removeObserver(RuleObservable.RuleObserver<P> observer);

    public static interface RuleObserver<P extends Enum<P>>
        extends Observer2
    {
        public void onChange(RuleObservable<P> observable);

        @Override
        public default void onChanged(Object observable) {
            onChange((RuleObservable<P>) observable);
        }
    }
}
