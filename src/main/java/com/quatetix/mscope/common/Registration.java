package com.quatetix.mscope.common;

/**
 * The handle of something that was registered (a listener, a button, a key binding); unregistering
 * undoes the registration. A registration is destroyed by unregistering it.
 */
public interface Registration extends Destroyable
{
    /**
     * A registration of nothing.
     */
    Registration NONE = new Registration()
    {
        @Override
        public void unregister()
        {
        }
    };

    /**
     * Undoes the registration.
     */
    void unregister();

    @Override
    default void destroy()
    {
        unregister();
    }

    /**
     * Several registrations undone together, in the order given.
     */
    class Composite implements Registration
    {
        private final Registration[] registrations;

        public Composite(Registration... registrations)
        {
            this.registrations = registrations.clone();
        }

        @Override
        public void unregister()
        {
            for (Registration registration : registrations)
            {
                registration.unregister();
            }
        }
    }
}
