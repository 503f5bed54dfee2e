package com.quatetix.mscope.viewer.component;

import actiontrigger.Messages;

/**
 * A component factory whose description comes from the message bundles, under
 * {@code viewer.component.<name>.description}.
 */
public abstract class LocalizedDescriptor implements ComponentFactory {

	@Override
	public String getDescription() {
		return Messages.formatOr("viewer.component." + getName() + ".description", getName());
	}

	@Override
	public String toString() {
		return getName();
	}
}
