package actiontrigger;

import com.quatetix.mscope.commonviewer.common.view.ObservableToggle;

public interface SelectionGroup
extends ObservableSource<Observer2<SelectionGroup>>, ObservableToggle {

	void setActive(boolean active);

	/**
	 * {@inheritDoc}
	 * Group is active if it was activated and
	 * {@link #hasEnabledItem} is true
	 */
	boolean isActive();

	/**
	 * The group is on while it is active.
	 */
	@Override
	default boolean isOn() {
		// On-state follows isActive, so a group without enabled items reports off even after
		// setOn(true).
		return isActive();
	}

	@Override
	default void setOn(boolean on) {
		setActive(on);
	}

	/**
	 * set selection to given key
	 * @param key wrapped key
	 */
	void select(String key);

	/**
	 * access selection
	 * @return key of selected element
	 */
	String getSelected();

	/**
	 * access single item of group
	 * @param key wrapped key
	 * @return selectable
	 */
	Selectable getItem(String key);

	/**
	 * Check if group has enabled members 
	 * @return true if at least one item is enabled
	 */
	boolean hasEnabledItem();
}
