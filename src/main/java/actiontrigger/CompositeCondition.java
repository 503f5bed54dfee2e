/*
 * Combines several conditions into one rule that counts as enabled only while every member is
 * enabled. When enabled, it allows an action if any member allows it. Members come from the
 * constructor or from subscribe, and each gets the shared change listener, so a change in any
 * member is re-announced as a change of the composite. subscribe returns a registration that
 * detaches the listener and removes the member again. destroy detaches the listener from the
 * current members before clearing the bag.
 */
package actiontrigger;

import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

import java.util.Arrays;

public class CompositeCondition
        extends Rule
        implements Subscriber
{
    private final ArrayBag<Condition> conditions;

    public CompositeCondition(Condition... conditions)
    {
        // Initial capacity is the argument count, or 1 when none are given; the mapper supplies
        // arrays of the requested size for the bag's storage.
        this.conditions = new ArrayBag<>(conditions.length == 0 ? 1 : conditions.length, new Mapper<Integer, Condition[]>() {
            @Override
            public Condition[] map(Integer param)
            {
                return new Condition[param];
            }
        });
        for (Condition condition : conditions)
        {
            addCondition(condition);
        }
    }

    @Override
    public void destroy()
    {
        try
        {
            final Condition[] all = conditions.items();
            for (int i = 0, size = all.length; i < size; ++i)
            {
                final Condition condition = all[i];
                // The first null slot is treated as the end of the stored members.
                if (condition == null)
                {
                    break;
                }
                condition.removeObserver(changeListener);
            }
            changeListener = null;
            conditions.destroy();
        }
        finally
        {
            super.destroy();
        }
    }

    /**
     * Synchronized on the composite; observers are told the member set changed right after the new
     * member is added.
     */
    @Override
    public synchronized Registration subscribe(final Condition condition)
    {
        addCondition(condition);

        // notify observers that the set of conditions changed
        notifyChanged();

        // a registration that allows unsubscription
        return new Registration() {
            @Override
            public synchronized void unregister()
            {
                // Detaches the listener before removing the member from the bag, so the departing
                // condition stops triggering notifications.
                condition.removeObserver(changeListener);
                conditions.remove(condition);
            }
        };
    }

    /**
     * Adds the condition and subscribes the shared listener; callers decide whether to notify.
     */
    private void addCondition(Condition condition)
    {
        conditions.add(condition);
        condition.addObserver(changeListener);
    }

    /**
     * Example: members enabled, enabled, disabled give false, which makes allows return true
     * without evaluating any member.
     */
    @Override
    public boolean isEnabled()
    {
        final Condition[] all = conditions.items();
        for (int i = 0, size = all.length; i < size; ++i)
        {
            final Condition condition = all[i];
            if (condition == null)
            {
                break;
            }
            if (!condition.isEnabled())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first allowing member. With no members, isEnabled is true and this returns
     * false, so allows returns false.
     */
    @Override
    protected boolean evaluate(Identifier identifier, String tag)
    {
        final Condition[] all = conditions.items();
        for (int i = 0, size = all.length; i < size; ++i)
        {
            final Condition condition = all[i];
            if (condition == null)
            {
                break;
            }
            if (condition.allows(identifier, tag))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * This is a field initializer, so it already exists when the constructor body calls
     * addCondition, even though it is declared below the constructor.
     */
    private Observer2<Condition> changeListener = new Observer2<Condition>()
    {
        @Override
        public void onChanged(Condition data)
        {
            notifyChanged();
        }
    };

    @Override
    public String toString()
    {
        // Joins the string forms of every slot in the items array, separated by commas.
        return IterableUtils.join(Arrays.asList(conditions.items()), ", ");
    }
}
