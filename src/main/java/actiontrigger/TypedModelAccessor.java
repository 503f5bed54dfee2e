/*
 * Adds typed casts of a parameter's handle, used by writers such as the publisher and the change
 * tracker: a value slot, a mutable collection and a keyed map listener.
 */
package actiontrigger;

public interface TypedModelAccessor<P extends Enum<P>>
		extends
		ModelAccessor<P> {

	<T, TM> ValueSlot<T, TM, P> getValueSlot(
			TypedProperty<T, TM, P> property);

	<T, TM> MutableCollection<T, TM, P> getMutableCollection(
			IterableParamIdentifierBase<T, TM, P> kn);

	<K extends Comparable<K>, V, VM> KeyedValueListener<K, V, VM, P> getKeyedValue(
			KeyedValueBinder<K, V, VM, P> mapBinding);
}
