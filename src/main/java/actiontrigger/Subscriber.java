/*
 * Accepts a condition and returns a registration that undoes the subscription.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;

public interface Subscriber
{
    Registration subscribe(Condition listener);
}
