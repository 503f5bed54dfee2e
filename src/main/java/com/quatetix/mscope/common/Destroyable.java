package com.quatetix.mscope.common;

/**
 * An object that holds resources (listeners, registrations, threads, images) which must be released
 * when it is no longer used.
 */
public interface Destroyable
{
    /**
     * A destroyable that holds nothing; used where a parent scope is required but there is none.
     */
    Destroyable NONE = new Destroyable()
    {
        @Override
        public void destroy()
        {
        }

        @Override
        public String toString()
        {
            return "Destroyable.NONE";
        }
    };

    /**
     * Releases everything this object holds. Calling it more than once has no further effect.
     */
    void destroy();
}
