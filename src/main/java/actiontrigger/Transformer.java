package actiontrigger;

public interface Transformer<I, O> extends
		ObservableSource<Observer2<Transformer<I, O>>> {
	O apply(I value);

	public static class TransformerBinding<I, O> implements Bindable<Transformer<I, O>, SwitchableTransformer<I, O>> {

		private final Transformer<I, O> transformer;

		public TransformerBinding(final Transformer<I, O> model) {
			this.transformer = model;
		}

		public SwitchableTransformer<I, O> getBinding() {
			// Each call returns a new switchable wrapper around the same transformer.
			return new SwitchableTransformer<I, O>(transformer);
		}

		public Transformer<I, O> getValue() {
			return transformer;
		}
	}

	static class SwitchableTransformer<I, O> extends Observable2<Transformer<I, O>>
			implements DestroyableSink<Transformer<I, O>>, Transformer<I, O> {

		private final Transformer<I, O> target;

		private Transformer<I, O> override = null;
		private Observer2<Transformer<I, O>> listener = new Observer2<Transformer<I, O>>() {

			public void onChanged(final Transformer<I, O> model) {
				notifyObservers(self());
			}
		};

		public SwitchableTransformer(final Transformer<I, O> target) {
			this.target = target;

		}

		@Override
		public void destroy() {
			clearOverride();
			this.listener = null;
		}

		public O apply(I value) {
			return current().apply(value);
		}

		public Transformer<I, O> self() {
			return this;
		}

		public void setOverride(final Transformer<I, O> override) {
			clearOverride();

			// A null override only clears, leaving the target in effect.
			if (override != null) {
				this.override = override;
				this.override.addObserver(listener);
			}
		}

		public Transformer<I, O> clearOverride() {
			// The listener is removed from whichever transformer is current: the override if one
			// is set, otherwise the target.
			current().removeObserver(listener);

			final Transformer<I, O> old = override;
			override = null;

			return old;
		}

		@Override
		public void set(final Transformer<I, O> target) {
			setOverride(target);
		}

		@Override
		public Transformer<I, O> getValue() {
			// Reading the value detaches and returns the override, so afterwards apply uses the
			// target; it returns null when no override was set.
			return clearOverride();
		}

		@Override
		public Transformer<I, O> getRaw() {
			return override;
		}

		@Override
		public Transformer<I, O> getCurrent() {
			return self();
		}

		public Transformer<I, O> current() {
			final Transformer<I, O> current = override;

			return current != null ? current : target;
		}
	}
}
