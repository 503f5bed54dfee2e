/*
 * Cache view fixed to property containers and property models for one parameter enum.
 */
package actiontrigger;

public interface ModelView<R, P extends Enum<P>> extends
		CacheView<R, PropertyContainer<P>,
		PropertyModel<P>> {

}
