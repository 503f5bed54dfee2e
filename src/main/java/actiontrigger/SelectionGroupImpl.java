/*
 * Selection group that keeps its items by key, tracks one selected key and an active flag, and
 * observes every registered item. When the selected item is removed or disabled, the group moves
 * the selection to the first enabled item it finds, or to null. Every change to the group, and
 * every item notification, is passed on to the group's own observers.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaStrings;

import java.util.HashMap;
import java.util.Map;

public class SelectionGroupImpl
extends Observable2<SelectionGroup>
implements SelectionRegistrar, Observer2 {

	/**
	 * HashMap order makes the "first enabled" item follow hash order, not registration order. A
	 * second item with the same key replaces the earlier entry.
	 */
	private Map<String, Selectable> items = new HashMap<String, Selectable>();
	private String selectedKey = null;

	private boolean active = false;

	/**
	 * super.destroy runs even if clearing the map throws.
	 */
	@Override
	public void destroy() {
		try {
			items.clear();
		} finally {
			super.destroy();
		}
	}

	@Override
	public boolean isActive() {
		// An activated group still reports inactive while none of its items is enabled.
		return active && hasEnabledItem();
	}

	@Override
	public String getSelected() {
		return selectedKey;
	}

	@Override
	public Selectable getItem(String key) {
		return items.get(key);
	}

	@Override
	public void select(String key) {
		Selectable item = items.get(key);
		// A null key throws here. Unknown, disabled and already selected keys are ignored without
		// notifying.
		if (!key.equals(selectedKey) && item != null && item.isEnabled()) {
			selectedKey = key;
			notifyChanged();
		}
	}

	@Override
	public Registration register(final Selectable selectable) {
		items.put(selectable.getName(), selectable);
		selectable.addObserver(this);
		// The first enabled item to be registered becomes the selection when MediaStrings.isEmpty
		// reports that no key is selected.
		if (MediaStrings.isEmpty(selectedKey) && selectable.isEnabled()) {
			selectedKey = selectable.getName();
		}
		notifyChanged();
		return new Registration() {

			@Override
			public void unregister() {
				// The key is read at unregister time, so it must still match the name used when
				// the item was registered.
				SelectionGroupImpl.this.unregister(selectable.getName());
			}
		};
	}

	private void unregister(String key) {
		Selectable item = items.remove(key);
		if (item != null) {
			item.removeObserver(this);
		}
		// Removing the selected item moves the selection to another enabled item, or to null if
		// there is none.
		if (key.equals(selectedKey)) {
			selectedKey = findFirstEnabledKey();
		}
		notifyChanged();
	}

	@Override
	public void setActive(boolean active) {
		if (active != this.active) {
			// Activating with nothing selected picks an enabled item. Deactivating keeps the
			// current selection.
			if (active && selectedKey == null) {
				selectedKey = findFirstEnabledKey();
			}
			this.active = active;
			notifyChanged();
		}
	}

	@Override
	public boolean hasEnabledItem() {
		// Scans every item on each call, and isActive calls it each time.
		for (Selectable s : items.values()) {
			if (s.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	private String findFirstEnabledKey() {
		for (Map.Entry<String, Selectable> entry : items.entrySet()) {
			if (entry.getValue().isEnabled()) {
				return entry.getKey();
			}
		}
		return null;
	}

	public void onItemChanged(Selectable item) {
		// The selection only moves when the selected item itself became disabled. Any other item
		// change still notifies, so observers can refresh flags such as isActive.
		if (MediaStrings.areEqual(item.getName(), selectedKey) && !item.isEnabled()) {
			selectedKey = findFirstEnabledKey();
		}
		notifyChanged();
	}

	private void notifyChanged() {
		notifyObservers(this);
	}

	@Override
	public void onChanged(Object src) {
		onItemChanged((Selectable) src);
	}
}
