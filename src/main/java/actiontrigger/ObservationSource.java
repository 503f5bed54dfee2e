/*
 * Named source to which a ContentListener subscribes, getting back a Registration for that
 * subscription.
 */
package actiontrigger;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.common.Registration;

public interface ObservationSource
    extends Named
{
    public Registration subscribe(ContentListener listener);
}
