package actiontrigger;

import com.quatetix.mscope.common.Registration;

/**
 * Registers something (a listener, a binding) made for a value.
 *
 * @param <T> the type of the value
 */
public interface ListenerFactory<T>
{
    /**
     * @return undoes the registration
     */
    Registration create(T value);
}
