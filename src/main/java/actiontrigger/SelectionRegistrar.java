package actiontrigger;

import com.quatetix.mscope.common.Registration;

/**
 * Selection group that items join through register and leave through the returned Registration.
 */
public interface SelectionRegistrar extends SelectionGroup {

	/**
	 * Marks an item as sensible target for selection
	 * @param item item to use
	 * @return registration to unregister item
	 */
	Registration register(Selectable item);
}
