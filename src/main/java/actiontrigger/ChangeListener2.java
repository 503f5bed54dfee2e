/*
 * Callback handed a RuleObservable; ObserverChain uses it to record the observable and start
 * watching it.
 */
package actiontrigger;

public interface ChangeListener2<P extends Enum<P>> {
    public void onUpdate(RuleObservable<P> observer);
}
