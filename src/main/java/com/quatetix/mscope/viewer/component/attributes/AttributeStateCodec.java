/*
 * Converts the attribute overlay state, meaning the visibility flag and the list of overlay
 * attribute names, to and from a protobuf message so it can be stored as bytes and restored later.
 * Serialization reads both values from the container and builds the message. Deserialization
 * parses the bytes first and then writes both values into the model inside one applied change.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos;
import com.quatetix.mscope.viewer.component.StateCodec;
import com.google.protobuf.InvalidProtocolBufferException;

public class AttributeStateCodec implements
		StateCodec<AttributeStateParameter> {

	@Override
	public int getVersion() {
		// Reports version 1 for the byte layout that serialize produces.
		return 1;
	}

	@Override
	public byte[] serialize(
			final PropertyContainer<AttributeStateParameter> model) {
		final AttributesProtos.AttributeStateMsg.Builder attributeState = AttributesProtos.AttributeStateMsg
				.newBuilder();

		// The visibility property must be non-null, because booleanValue() unboxes it.
		attributeState.setOverlayVisible(model.getValue(
				AttributeStateParameter.showAttributeOverlay).booleanValue());
		for (String attribute : model.getValue(
				AttributeStateParameter.attributeOverlayAttributes)) {
			attributeState.addOverlayAttributes(attribute);
		}
		return attributeState.buildChecked().toByteArray();
	}

	@Override
	public void deserialize(byte[] attributeState,
			final PropertyModel<AttributeStateParameter> model) {
		try {
			final AttributesProtos.AttributeStateMsg state = AttributesProtos.AttributeStateMsg
					.parseFrom(attributeState);

			// Both properties are written inside a single applied change rather than as two
			// separate changes.
			model.applyChange(new PropertyChange<AttributeStateParameter>() {
				@Override
				public void apply(
						final PropertyEditor<AttributeStateParameter> editor) {
					editor.setProperty(
							AttributeStateParameter.attributeOverlayAttributes,
							state.getOverlayAttributesList());
					editor.setProperty(
							AttributeStateParameter.showAttributeOverlay,
							state.getOverlayVisible());
				}
			});

		} catch (InvalidProtocolBufferException e) {
			// Malformed bytes surface as an IllegalArgumentException that wraps the parse error.
			// The model is left untouched, because parsing finishes before any change is applied.
			throw new IllegalArgumentException(e);
		}
	}
}
