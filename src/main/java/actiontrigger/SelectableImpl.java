/*
 * Mutable Selectable that notifies its observers whenever its selected or enabled flag actually
 * changes. The shorter constructors fill in the missing fields from the label. For example, ("k",
 * "Zoom") yields display name and tooltip "Zoom". The active flag starts false and no method here
 * changes it.
 */
package actiontrigger;

public class SelectableImpl
extends Observable2<Selectable>
implements ToggleSelectable {

	private String key;
	private String label;
	private String shortLabel;
	private String fullName;
	private String displayName;
	private String tooltip;
	private boolean selected = false;
	private boolean active = false;
	private boolean enabled = true;

	public SelectableImpl(String key, String label) {
		this(key, label, label);
	}

	public SelectableImpl(String key, String label, String text) {
		this(key, label, text, text);
	}

	public SelectableImpl(
			String key,
			String label,
			String text,
			String tooltip) {
		this.key = key;
		this.label = label;
		this.shortLabel = label;
		this.fullName = text;
		this.displayName = text;
		this.tooltip = tooltip;
	}

	@Override
	public String getName() {
		return key;
	}

	/**
	 * Setting the current value again does nothing, so observers only hear about real changes.
	 */
	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			notifyChanged();
		}
	}

	@Override
	public final boolean isSelected() {
		return selected;
	}

	@Override
	public final boolean isActive() {
		return active;
	}

	@Override
	public final String getName2() {
		return displayName;
	}

	@Override
	public final String getTooltip() {
		return tooltip;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Disabling the item a SelectionGroupImpl has selected makes that group move its selection to
	 * an enabled item, or to null.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			notifyChanged();
		}
	}

	/**
	 * The item itself is the event source, because SelectionGroupImpl.onChanged casts the source
	 * to Selectable.
	 */
	protected void notifyChanged() {
		notifyObservers(this);
	}

}
