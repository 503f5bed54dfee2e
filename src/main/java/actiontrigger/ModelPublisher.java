/*
 * Edits a model's values and reports each edit to a notifier, so observers learn which parameter
 * changed. Scalar writes and clears notify only when the slot actually changes. Collection and map
 * edits always notify.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.ObjectUtil;

public class ModelPublisher<P extends Enum<P>>
		extends
		ParamValueAdapter<P>
		implements PropertyEditor<P> {

	private final TypedModelAccessor<P> parameterSet;
	private final ParameterNotifier<P> updateSink;

	public ModelPublisher(TypedModelAccessor<P> paramMap,
			ParameterNotifier<P> updateSink) {
		super(paramMap);
		this.parameterSet = paramMap;
		this.updateSink = updateSink;
	}

	@Override
	public <T, TM> TM getProperty(TypedProperty<T, TM, P> property) {
		return this.parameterSet.getValueSlot(property).getValue();
	}

	@Override
	public <T, TM> void setProperty(TypedProperty<T, TM, P> property, TM value) {
		ValueSlot<T, TM, P> param = this.parameterSet
				.getValueSlot(property);
		// The write comes before the notification, so observers reading the slot see the new
		// value.
		if (!ObjectUtil.nullSafeEquals(value, param.getRawValue())) {
			param.setValue(value);
			this.updateSink.update(property);
		}
	}

	@Override
	public <T, TM> void clearProperty(TypedProperty<T, TM, P> property) {
		ValueSlot<T, TM, P> param = this.parameterSet
				.getValueSlot(property);
		if (param.isSet()) {
			param.clearValue();
			this.updateSink.update(property);
		}
	}

	@Override
	public void reset() {
		for (PropertyRef<?, P> ref : this.parameterSet
				.getParameterSet()) {
			// Parameters that are not typed properties cannot be cleared and are skipped.
			if (ref instanceof TypedProperty) {
				clearProperty((TypedProperty<?, ?, P>) ref);
			}
		}
	}

	@Override
	public <TM> void setKeyedProperty(
			IterableParamIdentifierBase<?, TM, P> kn, TM value) {
		// Notifies with the collection parameter whether or not the add changed anything.
		this.parameterSet.getMutableCollection(kn).add(value);
		this.updateSink.update(kn);
	}

	@Override
	public <T> void getKeyedProperty(IterableParamIdentifierBase<T, ?, P> kn,
			T value) {
		// Removes the value and then notifies, whatever the outcome.
		this.parameterSet.getMutableCollection(kn).remove(value);
		this.updateSink.update(kn);
	}

	@Override
	public <K extends Comparable<K>, V, VM> void setMapEntry(
			KeyedValueBinder<K, V, VM, P> binder, K key, VM value) {
		this.parameterSet.getKeyedValue(binder).put(key, value);
		this.updateSink.update(binder);
	}
}
