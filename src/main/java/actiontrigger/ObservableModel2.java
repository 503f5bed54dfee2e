/*
 * Observer list shared by the model classes. It broadcasts which parameters changed as a condition
 * object that observers can test against. Several parameters are packed into a 64-bit mask indexed
 * by enum ordinal. A single parameter is matched by identity instead.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public abstract class ObservableModel2<P extends Enum<P>> implements
		PropertyContainer<P>, ParameterNotifier<P>, Destroyable {

	private final PairObserverList<PropertyContainer<P>, PropertyConditions<P>> observers;

	public ObservableModel2() {
		this.observers = new PairObserverList<>();
	}

	@Override
	public void destroy() {
		this.observers.destroy();
	}

	@Override
	public void addObserver(
			PairObserver<PropertyContainer<P>, PropertyConditions<P>> listener) {
		this.observers.addObserver(listener);
	}

	@Override
	public void removeObserver(
			PairObserver<PropertyContainer<P>, PropertyConditions<P>> listener) {
		this.observers.removeObserver(listener);
	}

	/**
	 * Announces every parameter of the set at once, as after a model swap.
	 */
	protected void setParameterMask(PropertySet<P> parameters) {
		this.observers.notifyObservers(this, new ParamSetMask<>(parameters));
	}

	protected void setModelUpdate(PropertyConditions<P> update) {

		this.observers.notifyObservers(this, update);
	}

	@Override
	public void update(PropertyRef<?, P>... parameters) {
		// Zero parameters fire nothing. One parameter uses the identity match, which avoids the
		// ordinal limit.
		if (parameters.length == 1) {
			fire(new SingleParamMask<>(parameters[0]));
		} else if (parameters.length > 1) {
			fire(new ParamSetMask<>(parameters));
		}
	}

	protected void fire(PropertyConditions<P> update) {
		this.observers.notifyObservers(this, update);
	}

	/**
	 * Both constructors build the same mask, one from an iterable and one from an array.
	 */
	private static class ParamSetMask<P extends Enum<P>> implements
			PropertyConditions<P> {

		private final long mask;

		private ParamSetMask(Iterable<PropertyRef<?, P>> parameters) {
			long map = 0;
			for (PropertyRef<?, P> parameter : parameters) {
				int ordinal = parameter.getKey().ordinal();
				// Ordinals 0 to 63 fit in the long; a larger ordinal throws
				// IllegalArgumentException before anything is fired.
				if (ordinal >= 64) {
					throw new IllegalArgumentException(
							"Model update can only be used for models of 63 or less parameters.");
				}
				// Example: ordinals 0 and 3 give 1 | 8 = 9.
				map |= 1L << ordinal;
			}
			this.mask = map;
		}

		private ParamSetMask(PropertyRef<?, P>[] parameters) {
			long map = 0;
			for (PropertyRef<?, P> parameter : parameters) {
				int ordinal = parameter.getKey().ordinal();
				if (ordinal >= 64) {
					throw new IllegalArgumentException(
							"Model update can only be used for models of 63 or less parameters.");
				}
				map |= 1L << ordinal;
			}
			this.mask = map;
		}

		@Override
		public boolean matches(PropertyRef<?, P> parameter) {
			// With mask 9, ordinal 3 tests 9 & 8 = 8, a match; ordinal 1 tests 9 & 2 = 0, no
			// match.
			return (this.mask & 1L << parameter.getKey().ordinal()) != 0;
		}

		@Override
		public boolean matchesAny(PropertyRef<?, P>... parameters) {
			for (PropertyRef<?, P> parameter : parameters) {
				if ((this.mask & 1L << parameter.getKey().ordinal()) != 0) {
					return true;
				}
			}
			return false;
		}
	}

	private static class SingleParamMask<P extends Enum<P>> implements
			PropertyConditions<P> {

		private final PropertyRef<?, P> parameter;

		private SingleParamMask(PropertyRef<?, P> parameter) {
			this.parameter = parameter;
		}

		@Override
		public boolean matches(PropertyRef<?, P> other) {
			// Compares by identity, so an equal but distinct reference does not match.
			return other == parameter;
		}

		@Override
		public boolean matchesAny(PropertyRef<?, P>... parameters) {
			for (PropertyRef<?, P> other : parameters) {
				if (other == parameter) {
					return true;
				}
			}
			return false;
		}
	}

}
