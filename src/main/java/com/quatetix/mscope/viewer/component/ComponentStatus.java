package com.quatetix.mscope.viewer.component;

/**
 * The saved application-wide state of a component, in the component's own format.
 */
public interface ComponentStatus {

	ComponentStatus EMPTY = new SerializedComponentState(0, new byte[0]);

	int getVersion();

	byte[] getPayload();
}
