package com.quatetix.mscope.viewer.component;

/**
 * A saved component state: its format version and its bytes.
 */
public class SerializedComponentState implements ComponentStatus, ComponentState {

	private final int version;
	private final byte[] payload;

	public SerializedComponentState(int version, byte[] payload) {
		this.version = version;
		this.payload = payload;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public byte[] getPayload() {
		return payload;
	}
}
