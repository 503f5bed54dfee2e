package com.quatetix.mscope.viewer.component;

import actiontrigger.MediaSlot;

import com.quatetix.mscope.common.Destroyable;

/**
 * A component of the running viewer: created once for the application, it adds its parts to each viewport
 * that opens, and can save and restore its state.
 */
public interface ComponentInfo extends Destroyable {

	/**
	 * The text of a component that has nothing to report.
	 */
	String EMPTY_NAME = "";

	/**
	 * What a factory returns when its component is not wanted.
	 */
	ComponentInfo NO_COMPONENT = new DefaultComponent(null);

	/**
	 * Called once all components of the viewer exist.
	 */
	void start();

	/**
	 * @return the component's id
	 */
	String getName();

	/**
	 * @return why the viewer should not be closed now (unsaved work), or {@link #EMPTY_NAME}
	 */
	String getKey();

	/**
	 * @return the component's part for a viewport
	 */
	Component2 open(MediaSlot viewport);

	ComponentStatus getStatus();

	void setStatus(ComponentStatus status);

	ComponentState getMode();

	void setMode(ComponentState mode);
}
