package com.quatetix.mscope.viewer.component;

import actiontrigger.PropertyContainer;
import actiontrigger.PropertyModel;

/**
 * Writes the parameters of a component's model to bytes, for a saved viewer state, and reads them back.
 *
 * @param <P> the parameters
 */
public interface StateCodec<P extends Enum<P>> {

	/**
	 * @return the version of the bytes written
	 */
	int getVersion();

	byte[] serialize(PropertyContainer<P> container);

	/**
	 * Sets the parameters read from the bytes in the model.
	 */
	void deserialize(byte[] state, PropertyModel<P> model);
}
