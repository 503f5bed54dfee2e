/*
 * An enabled flag that notifies its observers only when its state actually changes, and that is
 * visible exactly while enabled; it starts disabled.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.basic.Caption;
import com.quatetix.mscope.commonviewer.common.basic.Enablable;

public abstract class ObservableFlag extends Observable2<Caption> implements
		Enablable, Caption {

	private volatile boolean enabled = false;

	public void setEnabled(boolean newState) {

		if (this.enabled != newState) {
			this.enabled = newState;
			notifyObservers(this);
		}

	}

	public boolean isEnabled() {

		return this.enabled;
	}

	/**
	 * The caption shows while the flag is enabled.
	 */
	public boolean isVisible() {

		return isEnabled();
	}
}
