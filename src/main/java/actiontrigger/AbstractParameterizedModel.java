/*
 * Builds one value handle per parameter of a property set and answers typed lookups (plain values,
 * collections, maps, keyed values) by casting the handle stored under the parameter's key. At
 * construction each parameter is bound, through the resolver if one is given and otherwise with
 * its own binding, and observable handles get a shared listener that forwards their changes to
 * update. Any lookup of a parameter outside the set throws. destroy detaches that listener and
 * destroys every handle before the superclass teardown.
 */
package actiontrigger;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.quatetix.mscope.common.util.IterableUtils;

public abstract class AbstractParameterizedModel<P extends Enum<P>> extends
		ObservableModel2<P> implements ParameterModel<P>,
		TypedModelAccessor<P>, ModelHook<P> {

	private final PropertySet<P> parameterSet;
	private final Map<P, ParamIdentifier<?, P>> modelsByParameter;

	public AbstractParameterizedModel(PropertySet<P> parameterSet) {
		this(parameterSet, null);
	}

	public AbstractParameterizedModel(PropertySet<P> parameterSet,
			ValueResolver<P> resolver) {
		super();
		this.parameterSet = parameterSet;
		// createModels runs inside the constructor, so an override sees subclass fields still
		// uninitialized; listener is already set here because field initializers run before the
		// constructor body.
		this.modelsByParameter = createModels(parameterSet, resolver);
	}

	protected Map<P, ParamIdentifier<?, P>> createModels(
			PropertySet<P> parameterSet, ValueResolver<P> resolver) {

		Map<P, ParamIdentifier<?, P>> models = new HashMap<>();
		for (PropertyRef<?, P> parameter : parameterSet) {
			ParamIdentifier<?, P> model = createModel(parameter, resolver);
			if (model instanceof ObservableParamId) {
				((ObservableParamId<?, P>) model).addObserver(this.listener);
			}

			models.put(parameter.getKey(), model);
		}
		// The EnumMap copy constructor throws on an empty plain map since it cannot infer the enum
		// type, so an empty result stays a HashMap.
		return models.isEmpty() ? models : new EnumMap<>(models);
	}

	protected <T> ParamIdentifier<T, P> createModel(
			PropertyRef<T, P> parameter, ValueResolver<P> resolver) {
		// A null resolver falls back to the parameter's existing binding instead of resolving a
		// new value.
		return (ParamIdentifier<T, P>) (resolver != null ? parameter
				.bind(resolver.resolve(parameter)) : parameter.getBinding());
	}

	@Override
	public void destroy() {
		// The finally block makes super.destroy run even when one handle's destroy throws, though
		// the handles after it are then skipped.
		try {
			for (ParamIdentifier<?, P> model : this.modelsByParameter.values()) {
				if (model instanceof ObservableParamId) {
					((ObservableParamId<?, P>) model)
							.removeObserver(this.listener);
				}
				model.destroy();
			}
			this.listener = null;
		} finally {

			super.destroy();
		}
	}

	protected abstract ModelUpdateHandler<P> createUpdateHandler();

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void applyChange(PropertyChange<P> change) {
		// A new handler is created for every change; returning null silently drops the change.
		ModelUpdateHandler<P> handler = createUpdateHandler();
		if (handler != null) {
			handler.apply(change);
		}
	}

	@Override
	public PropertySet<P> getParameterSet() {
		return this.parameterSet;
	}

	@Override
	public <T> ValueHandle<T, P> getHandle(PropertyRef<T, P> parameter) {
		ValueHandle<T, P> model = (ValueHandle<T, P>) this.modelsByParameter
				.get(parameter.getKey());
		if (model != null) {
			return model;
		}
		// Unknown parameters fail loudly instead of returning null, so every accessor below throws
		// for them too.
		throw new IllegalArgumentException("Parameter " + parameter.getKey()
				+ " is not served by this model.");
	}

	@Override
	public boolean contains(PropertyRef<?, P> parameter) {
		// Reports whether the handle holds a value, not whether the parameter is served; an
		// unserved parameter throws.
		return getHandle(parameter).isSet();
	}

	@Override
	public <T> T getValue(PropertyRef<T, P> ip) {
		return getHandle(ip).getRawValue();
	}

	@Override
	public <T, TM> ValueSlot<T, TM, P> getValueSlot(
			TypedProperty<T, TM, P> property) {
		// These casts assume the binding produced the matching handle kind; a mismatch throws
		// ClassCastException.
		return (ValueSlot<T, TM, P>) getHandle(property);
	}

	@Override
	public int countOf(IterableParamId<?, P> kn) {
		return getCollection(kn).size();
	}

	@Override
	public <T> boolean containsValue(IterableParamId<T, P> ct, T value) {
		return getCollection(ct).contains(value);
	}

	@Override
	public <T> CollectionValued<T, P> getCollection(IterableParamId<T, P> kn) {
		return (CollectionValued<T, P>) getHandle(kn);
	}

	@Override
	public <T, TM> MutableCollection<T, TM, P> getMutableCollection(
			IterableParamIdentifierBase<T, TM, P> kn) {
		return (MutableCollection<T, TM, P>) getHandle(kn);
	}

	@Override
	public <K extends Comparable<K>> boolean containsKey(MapParamId<K, ?, P> kn,
			K key) {
		return getMapValues(kn).containsKey(key);
	}

	@Override
	public <K extends Comparable<K>, V> V getMapValue(MapParamId<K, V, P> kn,
			K key) {
		return getMapValues(kn).getValue(key);
	}

	@Override
	public <K extends Comparable<K>> Iterable<K> keysOf(MapParamId<K, ?, P> kn) {
		return getMapValues(kn).keys();
	}

	@Override
	public <K extends Comparable<K>, V> MapValues<K, V, P> getMapValues(
			MapParamId<K, V, P> kn) {
		return (MapValues<K, V, P>) getHandle(kn);
	}

	@Override
	public <K extends Comparable<K>, V, VM> KeyedValueListener<K, V, VM, P> getKeyedValue(
			KeyedValueBinder<K, V, VM, P> binder) {
		return (KeyedValueListener<K, V, VM, P>) getHandle(binder);
	}

	/**
	 * Forwards any handle change as an update of that handle's property; nulled by destroy, so it
	 * must not be used afterwards.
	 */
	private Observer2<ObservableParamId<?, P>> listener = new Observer2<ObservableParamId<?, P>>() {
		@Override
		public void onChanged(ObservableParamId<?, P> source) {
			update(source.getProperty());
		}
	};

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Produces text such as "MyModel {parameters: ...}", with items formatted by
		// IterableUtils.
		builder.append(getClass().getSimpleName()).append(" {")
				.append("parameters: ");
		IterableUtils.appendItems(this.modelsByParameter.values(), builder);
		builder.append('}');
		return builder.toString();
	}
}
