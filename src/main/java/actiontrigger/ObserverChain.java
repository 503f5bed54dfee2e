/*
 * Keeps a set of Boolean rule properties in step with the rule observables it is given. Each
 * observable passed to onUpdate is recorded and watched. On each arrival or change, one property
 * change is applied to the rule set: each pending rule is set false if any observable accepts it,
 * and true otherwise.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverChain<P extends Enum<P>>
    implements ChangeListener2<P>, RuleObservable.RuleObserver<P>, Destroyable
{
    /**
     * Copy-on-write, so the rule handler and destroy can iterate while onUpdate adds observables.
     */
    private final List<RuleObservable<P>> observers = new CopyOnWriteArrayList<RuleObservable<P>>();
    private final List<TypedProperty<Boolean, Boolean, P>> pendingRules = new LinkedList<TypedProperty<Boolean,Boolean, P>>();
    private final PropertyModel<P> ruleSet;
    
    private PropertyChange<P> ruleHandler = new PropertyChange<P>() {
        @Override
        public void apply(PropertyEditor<P> editor) {
            // Example: with rules R1 and R2 and one observable that accepts only R1, R1 is set
            // false and R2 true; with no observables every rule is set true.
            RULES: for (TypedProperty<Boolean, Boolean, P> rule : pendingRules) {
                for (RuleObservable<P> observer : observers) {
                    if (observer.accepts(rule)) {
                        editor.setProperty(rule, false);
                        continue RULES;
                    }
                }
                editor.setProperty(rule, true);
            }
        }
    };

    public ObserverChain(PropertyModel<P> ruleSet, TypedProperty<Boolean, Boolean, P>... pendingRules) {
        this.ruleSet = ruleSet;
        this.pendingRules.addAll(Arrays.asList(pendingRules));
    }

    @Override
    public void destroy() {
        for (RuleObservable<P> observer : observers) {
            observer.removeObserver(this);
        }
        observers.clear();
        pendingRules.clear();
        // With the handler cleared, any later refresh does nothing.
        ruleHandler = null;
    }

    /**
     * Synchronized, so observables are recorded and subscribed one at a time; an observable passed
     * twice is stored twice in the list.
     */
    @Override
    public synchronized void onUpdate(RuleObservable<P> observable) {
        observers.add(observable);
        observable.addObserver(this);
        refresh();
    }

    @Override
    public void onChange(RuleObservable<P> observable) {
        refresh();
    }

    protected void refresh() {
        // The field is read once, so a concurrent destroy cannot null it between the check and the
        // call.
        final PropertyChange<P> handler = ruleHandler;
        if (handler != null) {
            ruleSet.applyChange(handler);
        }
    }
}
