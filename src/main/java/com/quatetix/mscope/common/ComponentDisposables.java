package com.quatetix.mscope.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the destroyables and registrations of a component so that they can be released together.
 * Destroying (or unregistering) it destroys everything added, the last added first.
 */
public class ComponentDisposables implements Registration
{
    private final List<Destroyable> items = new ArrayList<>();

    /**
     * Adds an item to be destroyed with this object.
     *
     * @return the item, so that it can be added where it is created
     */
    public <T extends Destroyable> T add(T item)
    {
        if (item != null)
        {
            synchronized (items)
            {
                items.add(item);
            }
        }
        return item;
    }

    @Override
    public void unregister()
    {
        destroy();
    }

    @Override
    public void destroy()
    {
        final List<Destroyable> toDestroy;
        synchronized (items)
        {
            toDestroy = new ArrayList<>(items);
            items.clear();
        }
        for (int i = toDestroy.size() - 1; i >= 0; i--)
        {
            toDestroy.get(i).destroy();
        }
    }
}
