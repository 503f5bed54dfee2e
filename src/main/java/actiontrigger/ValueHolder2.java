/*
 * Holds one fixed value, exposed both as a new PairValue binding on each call and as a source that
 * always returns that value.
 */
package actiontrigger;

public class ValueHolder2<T> implements Bindable {

	private final T value;
	private final ValueSource2<T> holder;

	public ValueHolder2(final T value) {
		this.value = value;
		this.holder = new ValueSource<T>(value);
	}

	public ValueProxy<T> getBinding() {
		return new PairValue<T>(value);
	}

	public ValueSource2<T> getValue() {
		return holder;
	}
	
	private static class ValueSource<T> implements ValueSource2<T> {

		private final T value;
		
		private ValueSource(final T value){
			this.value = value;
		}

		public T get2() {
			return this.value;
		}
		
		/**
		 * The value never changes, so observer registration and removal do nothing.
		 */
		public void addObserver(PairObserver<ValueSource2<T>, T> listener) {
		}

		public void removeObserver(PairObserver<ValueSource2<T>, T> listener) {
		}
		
	}
}
