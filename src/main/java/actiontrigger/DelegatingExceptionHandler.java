package actiontrigger;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * delegating exception handler. forwards uncaught exceptions to the delegate, if there is one.
 */
public class DelegatingExceptionHandler
        implements UncaughtExceptionHandler
{
    private UncaughtExceptionHandler delegate;

    /**
     * constructor. takes the {@link UncaughtExceptionHandler} to delegate to
     * 
     * @param delegate - the {@link UncaughtExceptionHandler} to delegate to
     */
    public DelegatingExceptionHandler(UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // With no delegate, uncaught exceptions are dropped without any output.
        if (delegate != null) {
            delegate.uncaughtException(t, e);
        }
    }
}
