/*
 * A property model that can also be destroyed.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public interface ParameterModel<P extends Enum<P>> extends
        PropertyModel<P>, Destroyable {
}
