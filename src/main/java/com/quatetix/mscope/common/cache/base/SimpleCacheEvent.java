/*
 * Event object that cache implementations fire, carrying an event type, the affected keys and a
 * space figure. The type-only constructor leaves keys null and space 0. The single-key constructor
 * wraps its key in a private SingletonSet. The set-taking constructor stores the caller's set by
 * reference. SingletonSet holds at most one element, treats a null value as empty, and rejects
 * every mutation except clear.
 */
package com.quatetix.mscope.common.cache.base;

import com.quatetix.mscope.common.cache.CacheEvent;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Set;

/**
 * A CacheEvent can be fired by a cache implementation.
 * 
 */
public class SimpleCacheEvent<K> extends EventObject implements CacheEvent<K>
{

    private CacheEvent.EVENT_TYPE type;
    /**
     * Remains null when the two-argument constructor is used, so getKeys can return null.
     */
    private Set<? extends K> keys;
    private long space;

    public SimpleCacheEvent(Object source, CacheEvent.EVENT_TYPE type)
    {
        super(source);
        this.type = type;
        this.space = 0L;
    }

    public SimpleCacheEvent(Object source, CacheEvent.EVENT_TYPE type, K eventKey, long space)
    {
        this(source, type);
        this.space = space;
        // A null eventKey gives an empty set, because SingletonSet reads a null value as no
        // element.
        this.keys = new SingletonSet<K>(eventKey);
    }

    public SimpleCacheEvent(Object source, CacheEvent.EVENT_TYPE type, Set<? extends K> eventKeys, long space)
    {
        this(source, type);
        // Kept by reference, so any later change the caller makes to the set is visible through
        // getKeys.
        this.keys = eventKeys;
        this.space = space;
    }

    @Override
    public CacheEvent.EVENT_TYPE getType()
    {
        return type;
    }

    @Override
    public Set<? extends K> getKeys()
    {
        return keys;
    }

    @Override
    public long getSpace()
    {
        return space;
    }

    /**
     * Simple set implementation that contains either one or zero elements.
     * 
     * @param <T>
     *            the contained type
     */
    private static class SingletonSet<T> implements Set<T>
    {
        /**
         * The only element; null stands for the empty set, so a null key can never be a member.
         */
        private T value;

        private SingletonSet(T value)
        {
            this.value = value;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int size()
        {
            return value != null ? 1 : 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isEmpty()
        {
            return value == null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean contains(Object o)
        {
            // Compares with ObjectUtil.nullSafeEquals instead of equals, so a null argument does
            // not throw.
            return ObjectUtil.nullSafeEquals(o, value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Iterator<T> iterator()
        {
            return new Iterator<T>()
            {
                // The iterator takes a copy of the value when it is created, so a clear()
                // afterwards does not affect it. next() nulls that copy, which makes hasNext()
                // false after one element.
                T val = value;

                @Override
                public boolean hasNext()
                {
                    return val != null;
                }

                @Override
                public T next()
                {
                    T result = val;
                    val = null;
                    return result;
                }

                @Override
                public void remove()
                {
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object[] toArray()
        {
            if (value != null)
            {
                return new Object[] { value };
            }
            return new Object[0];
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public <A> A[] toArray(A[] a)
        {
            if (value != null)
            {
                if (a.length < 1)
                {
                    // A zero-length array is replaced with a new one-element array of the same
                    // component type. Otherwise the value goes into slot 0 and the other slots are
                    // left as they were. With no value, the argument array is returned unchanged.
                    a = (A[]) Array.newInstance(a.getClass().getComponentType(), 1);
                }
                a[0] = (A) value;
            }
            return a;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean add(T e)
        {
            // Every mutator except clear throws UnsupportedOperationException, so the key set of a
            // single-key event cannot grow or be edited.
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean remove(Object o)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean containsAll(Collection<?> c)
        {
            // Every element must equal the single value. An empty collection returns true, and
            // ["a", "a"] returns true against a set holding "a".
            for (Object v : c)
            {
                if (!ObjectUtil.nullSafeEquals(v, value))
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean addAll(Collection<? extends T> c)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean retainAll(Collection<?> c)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean removeAll(Collection<?> c)
        {
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clear()
        {
            // The only supported mutation; after it the set reports size 0 and isEmpty true.
            value = null;
        }

    }
}
