package com.quatetix.mscope.viewer.component;

/**
 * The saved state of a component for the media open in the viewer, in the component's own format.
 */
public interface ComponentState {

	ComponentState EMPTY = new SerializedComponentState(0, new byte[0]);

	int getVersion();

	byte[] getPayload();
}
