/*
 * Fixed Selectable whose flags never change: isSelected, isActive and isEnabled always return
 * false, and observer calls are ignored, so it never notifies anyone. It reports its key as
 * getName and its name as getName2.
 */
package actiontrigger;

public class BasicSelectable
implements Selectable {

	private final String key;
	private final String label;
	private final String name;
	private final String tooltip;

	/**
	 * @param label textual label of the item
	 */
	public BasicSelectable(String key, String label, String name, String tooltip) {
		this.key = key;
		this.label = label;
		this.name = name;
		this.tooltip = tooltip;
	}

	/**
	 * The label also serves as the display name returned by getName2, and the tooltip is empty.
	 */
	public BasicSelectable(String key, String label) {
		this(key, label, label, "");
	}

	public BasicSelectable(String key, String label, String name) {
		this(key, label, name, "");
	}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	/**
	 * SelectionGroupImpl stores and selects items by this key, not by the display name.
	 */
	@Override
	public String getName() {
		return key;
	}

	@Override
	public String getName2() {
		return name;
	}

	@Override
	public void addObserver(Observer2<Selectable> observer) {
	}

	@Override
	public void removeObserver(Observer2<Selectable> observer) {
	}

	@Override
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Because this is false, SelectionGroupImpl.select ignores this item and register never makes
	 * it the default selection.
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}

}
