/*
 * Converts the global navigation state to and from a protocol buffer message, tagged as format
 * version 1. The state holds only the microscope-mode flag. Deserialisation parses the bytes
 * completely before writing the flag into the model in a single property change.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.navigation.NavigationProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

class GlobalNavigationStateCodec implements StateCodec<GlobalNavigationParameter> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public byte[] serialize(PropertyContainer<GlobalNavigationParameter> container) {
		// booleanValue() unboxes the stored flag, so a null value would throw NullPointerException
		// here.
		NavigationProtos.GlobalNavigationStateMsg msg = NavigationProtos.GlobalNavigationStateMsg.newBuilder().setMicroscopeMode(container.getValue(GlobalNavigationParameter.microscopeModeParam).booleanValue()).buildChecked();
		return msg.toByteArray();
	}

	@Override
	public void deserialize(byte[] data, PropertyModel<GlobalNavigationParameter> container) {
		try {
			NavigationProtos.GlobalNavigationStateMsg msg = NavigationProtos.GlobalNavigationStateMsg.parseFrom(data);
			container.applyChange(new PropertyChange<GlobalNavigationParameter>() {
				@Override
				public void apply(PropertyEditor<GlobalNavigationParameter> editor) {
					editor.setProperty(GlobalNavigationParameter.microscopeModeParam, Boolean.valueOf(msg.getMicroscopeMode()));
				}
			});
		} catch (InvalidProtocolBufferException e) {
			// Malformed bytes surface as IllegalArgumentException, and the model stays untouched
			// because parsing happens before applyChange.
			throw new IllegalArgumentException(e);
		}
	}
}
