/*
 * An action context that applies a typed value with a context string and uses its source value
 * action as the handler identifier. The noOp instance ignores every applied value and reports
 * ValueAction.NO_ACTION. It is always enabled and never active.
 */
package com.quatetix.mscope.commonviewer.common.actionng;

import actiontrigger.Observer2;

public interface TypedActionContext<T> extends ActionContext {

	void apply(T value, String context);

	ValueAction<T> getSource();

	@Override
	default Identifier getHandler() {
		return getSource();
	}

	/**
	 * Declared with a raw type, so it can be assigned to a TypedActionContext of any element type,
	 * with an unchecked warning.
	 */
	TypedActionContext noOp = new TypedActionContext<Object>() {
		@Override
		public void apply(Object value, String context) {

		}

		@Override
		public ValueAction<Object> getSource() {
			return ValueAction.NO_ACTION;
		}

		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public boolean isActive(String path) {
			return false;
		}

		@Override
		public String getDescription() {
			return "[no action]";
		}

		@Override
		public String localize(String text) {
			return "[no action]";
		}

		@Override
		public void addObserver(Observer2<ActionContext> actionSourceObserver) {

		}

		@Override
		public void removeObserver(Observer2<ActionContext> actionSourceObserver) {

		}

		@Override
		public Identifier getHandler() {
			return getSource();
		}
	};
}
