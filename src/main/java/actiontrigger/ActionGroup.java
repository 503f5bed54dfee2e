/*
 * Holds an ArrayHolder of Conditions and republishes a change of any of them to its own observers
 * as a change of this group. isEnabled requires every condition to be enabled, and isActive is
 * true only while no condition allows the group's handler key with the given value; with no
 * conditions both return true. Conditions can be added later through addAction, whose Registration
 * detaches and removes them again, and destroy detaches all of them before releasing the array.
 */
package actiontrigger;

import com.quatetix.mscope.common.Function;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public abstract class ActionGroup extends Observable2<ActionContext> implements
		ActionContext {

	private final ArrayHolder<Condition> actions;

	protected ActionGroup(final Condition... actions) {
		// The size passed in is never below 1, even for a group built with no conditions; the
		// function creates arrays of whatever size is requested.
		this.actions = new ArrayHolder<Condition>(
				Math.max(actions.length, 1),
				new Function<Condition[], Integer>() {
					public Condition[] apply(final Integer p) {

						return new Condition[p];
					}
				});

		for (Condition action : actions) {
			attach(action);
		}
	}
	/**
	 * One listener shared by every attached condition; destroy sets it to null.
	 */
	private Observer2<Condition> changeListener = new Observer2<Condition>() {

		public void onChanged(final Condition model) {

			notifyChanged();
		}
	};

	public void destroy() {
		try {
			final Condition[] actions = this.actions.get();
			final int length = actions.length;

			for (int i = 0; i < length; i++) {
				final Condition action = actions[i];

				// The array can have unused trailing slots, so the first null marks the end of the
				// conditions.
				if (action == null) {
					break;
				}

				action.removeObserver(changeListener);
			}

			changeListener = null;
			this.actions.destroy();
		} finally {
			super.destroy();
		}
	}

	public boolean isEnabled() {
		final Condition[] actions = this.actions.get();
		final int length = actions.length;

		for (int i = 0; i < length; i++) {
			final Condition action = actions[i];

			if (action == null) {
				break;
			}

			if (!action.isEnabled()) {
				return false;
			}
		}

		return true;
	}

	public boolean isActive(final String value) {
		final Condition[] actions = this.actions.get();
		final int length = actions.length;
		final Identifier key = getHandler();

		for (int i = 0; i < length; i++) {
			final Condition action = actions[i];

			if (action == null) {
				break;
			}

			// A single allowing condition makes the group inactive; with conditions [c1, c2] where
			// only c2 allows, the result is false.
			if (action.allows(key, value)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Adding locks on the group, while unregistering locks on the returned Registration object.
	 */
	protected synchronized Registration addAction(final Condition condition) {
		attach(condition);
		notifyChanged();

		return new Registration() {

			public synchronized void unregister() {
				condition.removeObserver(changeListener);

				actions.remove(condition);
				notifyChanged();
			}
		};
	}

	private void attach(final Condition condition) {
		this.actions.add(condition);
		condition.addObserver(changeListener);
	}

	protected void notifyChanged() {
		notifyObservers(this);
	}

	public String toString() {
		return getHandler().toString();
	}

	/**
	 * Returns a new array one element longer: prepend(a, [b, c]) gives [a, b, c], and the input
	 * array is left unchanged.
	 */
	protected static Condition[] prepend(final Condition first,
			final Condition[] in) {
		final Condition[] out = new Condition[in.length + 1];

		out[0] = first;
		System.arraycopy(in, 0, out, 1, in.length);

		return out;
	}
}
