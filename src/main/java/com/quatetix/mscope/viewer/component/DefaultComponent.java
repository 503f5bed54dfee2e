package com.quatetix.mscope.viewer.component;

import actiontrigger.MediaSlot;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;

/**
 * A component with no parts in the viewports and no state of its own; it holds what it creates until it
 * is destroyed.
 */
public class DefaultComponent implements ComponentInfo {

	private final ComponentFactory factory;
	private final ComponentDisposables disposables = new ComponentDisposables();

	public DefaultComponent(ComponentFactory factory) {
		this.factory = factory;
	}

	/**
	 * Keeps the item until the component is destroyed.
	 *
	 * @return the item
	 */
	protected <T extends Destroyable> T manage(T item) {
		return disposables.add(item);
	}

	/**
	 * Loads the state the viewer starts with, once all components exist.
	 */
	@Override
	public void start() {
		loadStartupState();
	}

	/**
	 * Loads the state the viewer starts with.
	 */
	public void loadStartupState() {
	}

	@Override
	public String getName() {
		return factory != null ? factory.getName() : EMPTY_NAME;
	}

	@Override
	public String getKey() {
		return EMPTY_NAME;
	}

	@Override
	public Component2 open(MediaSlot viewport) {
		return Component2.NONE;
	}

	@Override
	public ComponentStatus getStatus() {
		return ComponentStatus.EMPTY;
	}

	@Override
	public void setStatus(ComponentStatus status) {
	}

	@Override
	public ComponentState getMode() {
		return ComponentState.EMPTY;
	}

	@Override
	public void setMode(ComponentState mode) {
	}

	@Override
	public void destroy() {
		disposables.destroy();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getName();
	}
}
