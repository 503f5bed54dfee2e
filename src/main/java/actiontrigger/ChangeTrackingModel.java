/*
 * Edits a model's values while recording which parameters were touched, so callers can ask
 * afterwards whether anything changed and which parameters did. Scalar writes and clears are
 * recorded only when they alter the slot. Collection and map edits are always recorded.
 */
package actiontrigger;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import com.quatetix.mscope.common.util.ObjectUtil;

public class ChangeTrackingModel<P extends Enum<P>> extends
		ParamValueAdapter<P> implements PropertyEditor<P> {

	protected final TypedModelAccessor<P> parameterSet;
	private final Set<PropertyRef<?, P>> changed;

	public ChangeTrackingModel(TypedModelAccessor<P> parameterSet) {
		this(parameterSet, false);
	}

	public ChangeTrackingModel(TypedModelAccessor<P> parameterSet, boolean orderedSet) {
		super(parameterSet);
		// An ordered set keeps parameters in first-change order for getChangedParameters;
		// otherwise the order is unspecified.
		this.changed = orderedSet ? new LinkedHashSet<>() : new HashSet<>();
		this.parameterSet = parameterSet;
	}

	@Override
	public <T, TM> TM getProperty(TypedProperty<T, TM, P> property) {
		return this.parameterSet.getValueSlot(property).getValue();
	}

	@Override
	public <T, TM> void setProperty(TypedProperty<T, TM, P> property, TM value) {
		ValueSlot<T, TM, P> param = this.parameterSet
				.getValueSlot(property);
		// Compares the new value with the slot's raw value, so writing an equal value, including
		// null over null, records nothing.
		if (!ObjectUtil.nullSafeEquals(value, param.getRawValue())) {
			// The parameter is recorded before the write.
			markChanged(param);
			param.setValue(value);
		}
	}

	@Override
	public <T, TM> void clearProperty(TypedProperty<T, TM, P> property) {
		ValueSlot<T, TM, P> param = this.parameterSet
				.getValueSlot(property);
		if (param.isSet()) {
			markChanged(param);
			param.clearValue();
		}
	}

	@Override
	public void reset() {
		for (PropertyRef<?, P> ref : this.parameterSet
				.getParameterSet()) {
			// Only typed properties can be cleared; other parameter kinds in the set are skipped.
			if (ref instanceof TypedProperty) {
				clearProperty((TypedProperty<?, ?, P>) ref);
			}
		}
	}

	@Override
	public <TM> void setKeyedProperty(
			IterableParamIdentifierBase<?, TM, P> kn, TM value) {
		MutableCollection<?, TM, P> param = this.parameterSet
				.getMutableCollection(kn);
		markChanged(param);
		param.add(value);
	}

	@Override
	public <T> void getKeyedProperty(IterableParamIdentifierBase<T, ?, P> kn,
			T value) {
		// Removes the value from the collection and records the parameter even if nothing was
		// removed.
		MutableCollection<T, ?, P> param = this.parameterSet
				.getMutableCollection(kn);
		markChanged(param);
		param.remove(value);
	}

	@Override
	public <K extends Comparable<K>, V, VM> void setMapEntry(
			KeyedValueBinder<K, V, VM, P> binder, K key, VM value) {
		KeyedValueListener<K, V, VM, P> param = this.parameterSet
				.getKeyedValue(binder);
		markChanged(param);
		param.put(key, value);
	}

	private <T> void markChanged(ValueHandle<T, P> parameter) {
		PropertyRef<T, P> ref = parameter.getProperty();
		// Each parameter is recorded once, however often it changes.
		if (!this.changed.contains(ref)) {
			this.changed.add(ref);
		}
	}

	public boolean hasChanges() {
		return !this.changed.isEmpty();
	}

	public PropertyRef<?, P>[] getChangedParameters() {
		// Builds a new array on each call, in the set's iteration order.
		return this.changed.toArray(new PropertyRef[changed.size()]);
	}
}
