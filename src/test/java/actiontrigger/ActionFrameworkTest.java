/*
 * Exercises the action framework with small fixtures defined in place: a counting action factory,
 * a source with a fixed value, and destroyables and registrations that log their names. Each test
 * builds a registry, condition, disposables set or selection group, drives it through a change and
 * asserts on run counts, notifications, order of release or the selection.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The action framework: conditions enable and disable actions, registrations undo what they registered,
 * disposables release what they hold, and selection groups select and activate.
 */
public class ActionFrameworkTest {

    enum TestAction { RUN, OTHER }

    static final ActionKey<TestAction> runKey = new ActionKeyImpl<>(TestAction.RUN);

    /**
     * JUnit makes a new instance for each test, so every test starts with zero runs.
     */
    private final AtomicInteger runs = new AtomicInteger();
    /**
     * Each action this factory creates adds one to runs when it is run.
     */
    private final ActionFactory counter = new ActionFactory() {
        @Override
        public Action2 create(String text) {
            return new Action2() {
                @Override
                public void run() {
                    runs.incrementAndGet();
                }
            };
        }
    };

    @Test
    public void anActionRunsOnlyWhileItsConditionsLetIt() {
        PairValue<Boolean> ready = new PairValue<>(false);
        ActionRegistry<TestAction> registry = new ActionRegistry<>(Destroyable.NONE,
                new EnumAction<>(runKey, counter, new NegatedFlagRule(ready)));
        ActionHandler handler = registry.createEnumAction(runKey);
        final List<ActionContext> changes = new ArrayList<>();
        handler.addObserver(new Observer2<ActionContext>() {
            @Override
            public void onChanged(ActionContext context) {
                changes.add(context);
            }
        });

        // While the flag is false the handler is inactive, and executing it runs nothing.
        assertFalse(handler.isActive("user"));
        handler.execute("user");
        assertEquals(0, runs.get());

        SimpleSource<Boolean> source = new SimpleSource<>(true);
        // Binding a source that gives true yields exactly one change notification and makes the
        // handler active.
        ready.set(source);

        assertEquals(1, changes.size());
        assertTrue(handler.isActive("user"));
        handler.execute("user");
        assertEquals(1, runs.get());
        // The expected text is the enum's simple name and the constant, both in lower case, joined
        // by a dot.
        assertEquals("testaction.run", handler.getAction().toString());
    }

    @Test
    public void aDisabledConditionDisablesItsActionAndAFixedActionNeverRuns() {
        // A rule that reports itself disabled disables the action whatever evaluate returns.
        Rule disabled = new Rule() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            protected boolean evaluate(com.quatetix.mscope.commonviewer.common.actionng.Identifier id, String tag) {
                return false;
            }
        };
        EnumAction<TestAction> action = new EnumAction<>(runKey, counter, disabled);
        assertFalse(action.isEnabled());
        assertFalse(action.isActive("user"));

        // A fixed action built from a key alone is never active and does not run when executed, so
        // runs stays at zero.
        FixedEnumAction<TestAction> fixed = new FixedEnumAction<>(new ActionKeyImpl<>(TestAction.OTHER));
        fixed.execute("user");
        assertFalse(fixed.isActive("user"));
        assertEquals(0, runs.get());
    }

    @Test
    public void anUnknownKeyGivesTheActionThatDoesNothing() {
        ActionRegistry<TestAction> registry = new ActionRegistry<>(Destroyable.NONE,
                new FixedEnumAction<>(new ActionKeyImpl<>(TestAction.OTHER)));
        // Identity comparison: a key with no registered action yields the shared noAction.
        assertTrue(registry.createEnumAction(runKey) == ActionHandler.noAction);
    }

    @Test
    public void anUndoneRegistrationStopsTheNotifications() {
        CompositeCondition composite = new CompositeCondition();
        final AtomicInteger notified = new AtomicInteger();
        composite.addObserver(new Observer2<Condition>() {
            @Override
            public void onChanged(Condition value) {
                notified.incrementAndGet();
            }
        });
        PairValue<Boolean> flag = new PairValue<>(false);
        Registration registration = composite.subscribe(new AlwaysTrueRule(flag));
        // Subscribing may itself notify, so counts are taken relative to this point.
        int afterSubscribe = notified.get();

        flag.set(new SimpleSource<>(true));
        assertEquals(afterSubscribe + 1, notified.get());
        assertTrue(composite.allows(runKey, "user"));

        // After the registration is undone, two further flag changes add no notification and the
        // composite no longer allows the action.
        registration.unregister();
        flag.set(new SimpleSource<>(false));
        flag.set(new SimpleSource<>(true));
        assertEquals(afterSubscribe + 1, notified.get());
        assertFalse(composite.allows(runKey, "user"));
    }

    @Test
    public void disposablesAreDestroyedOnceLastFirst() {
        final List<String> destroyed = new ArrayList<>();
        ComponentDisposables disposables = new ComponentDisposables();
        disposables.add(named("first", destroyed));
        // The composite is one disposable, added after "first", whose registrations are undone in
        // the order given.
        disposables.add(new Registration.Composite(registration("second", destroyed), registration("third", destroyed)));

        disposables.destroy();
        // A second destroy logs nothing more.
        disposables.destroy();

        // The last added is released first, so the composite's two entries come before "first".
        assertEquals("[second, third, first]", destroyed.toString());
    }

    @Test
    public void aSelectionGroupSelectsAndActivates() {
        SelectionGroupImpl group = new SelectionGroupImpl();
        SelectableImpl tools = new SelectableImpl("tools", "Tools");
        SelectableImpl info = new SelectableImpl("info", "Info");
        Registration toolsRegistration = group.register(tools);
        group.register(info);

        // The first item registered is selected by default, and the group is not active until it
        // is switched on.
        assertEquals("tools", group.getSelected());
        assertFalse(group.isActive());

        group.select("info");
        group.setOn(true);
        assertEquals("info", group.getSelected());
        assertTrue(group.isActive());
        assertTrue(group.isOn());

        // Disabling the selected item moves the selection back to the remaining enabled one.
        info.setEnabled(false);
        assertEquals("tools", group.getSelected());

        // With tools unregistered and info disabled, no enabled item is left, so nothing is
        // selected and the group is inactive.
        toolsRegistration.unregister();
        assertNull(group.getSelected());
        assertFalse(group.hasEnabledItem());
        assertFalse(group.isActive());
    }

    private static Destroyable named(final String name, final List<String> log) {
        return new Destroyable() {
            @Override
            public void destroy() {
                log.add(name);
            }
        };
    }

    private static Registration registration(final String name, final List<String> log) {
        return new Registration() {
            @Override
            public void unregister() {
                log.add(name);
            }
        };
    }

    /** A value source with a fixed value. */
    static final class SimpleSource<T> implements ValueSource2<T> {
        private final T value;

        SimpleSource(T value) {
            this.value = value;
        }

        @Override
        public T get2() {
            return value;
        }

        /**
         * The value never changes, so observers are neither kept nor notified.
         */
        @Override
        public void addObserver(PairObserver<ValueSource2<T>, T> observer) {
        }

        @Override
        public void removeObserver(PairObserver<ValueSource2<T>, T> observer) {
        }
    }
}
