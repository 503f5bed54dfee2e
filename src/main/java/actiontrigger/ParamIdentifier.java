package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * The value of one property inside one model, created by the property's binding.
 *
 * @param <T> Value type of the property
 * @param <P> Property type of the model
 */
public interface ParamIdentifier<T, P extends Enum<P>> extends ValueHandle<T, P>, Destroyable {
}
