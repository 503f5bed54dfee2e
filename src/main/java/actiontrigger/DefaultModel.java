/*
 * Holds no values of its own. Reads fall back to the parameter's own value or model value, and
 * collection and map queries report empty. Observer registration is ignored, and every write is
 * only logged at info level.
 */
package actiontrigger;

import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * Fallback model without mutation: reads report defaults and every attempt to
 * change a value is only logged.
 */
public class DefaultModel<P extends Enum<P>> implements PropertyEditor<P>,
		ParameterModel<P> {

	private static final Logger logger = Logger.getLogger(DefaultModel.class);

	private final PropertySet<P> parameterSet;

	public DefaultModel(PropertySet<P> parameterSet) {
		super();
		this.parameterSet = parameterSet;
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean isValid() {
		// Always reports valid, so a wrapper delegating here reports valid too.
		return true;
	}

	@Override
	public void applyChange(PropertyChange change) {
		// The change is applied against this model itself, so any write it carries lands in the
		// logging setters below and alters nothing.
		change.apply(this);
	}

	@Override
	public boolean contains(PropertyRef ip) {
		// Reports no parameter as set, even though getValue still returns the parameter's own
		// value.
		return false;
	}

	@Override
	public Object getValue(PropertyRef ip) {
		return ip.getValue();
	}

	@Override
	public <T, TM> TM getProperty(TypedProperty<T, TM, P> property) {
		return property.getModelValue();
	}

	@Override
	public <T, TM> void setProperty(TypedProperty<T, TM, P> property, TM value) {
		logger.info("Cannot alter parameters in default model implementation - setValue "
				+ property);
	}

	@Override
	public <T, TM> void clearProperty(TypedProperty<T, TM, P> property) {
		logger.info("Cannot alter parameters in default model implementation - unsetValue "
				+ property);
	}

	@Override
	public void reset() {
		logger.info("Cannot alter parameters in default model implementation - unsetAllValues");
	}

	@Override
	public int countOf(IterableParamId cn) {
		// Every collection counts as empty, in line with containsValue and keysOf.
		return 0;
	}

	@Override
	public boolean containsValue(IterableParamId ct, Object val) {
		return false;
	}

	@Override
	public <TM> void setKeyedProperty(
			IterableParamIdentifierBase<?, TM, P> cn, TM value) {
		logger.info("Cannot alter parameters in default model implementation - addElement "
				+ cn);
	}

	@Override
	public <T> void getKeyedProperty(
			IterableParamIdentifierBase<T, ?, P> cn, T value) {
		logger.info("Cannot alter parameters in default model implementation - removeElement "
				+ cn);
	}

	@Override
	public boolean containsKey(MapParamId kn, Comparable key) {
		return false;
	}

	@Override
	public Object getMapValue(MapParamId kn, Comparable key) {
		// No map has entries, so every lookup gives null.
		return null;
	}

	@Override
	public Iterable keysOf(MapParamId kn) {
		return Collections.emptyList();
	}

	@Override
	public <K extends Comparable<K>, V, VM> void setMapEntry(
			KeyedValueBinder<K, V, VM, P> binder, K key, VM value) {
		logger.info("Cannot alter parameters in default model implementation - putElement "
				+ binder);
	}

	/**
	 * This model never raises events, so observers are not stored.
	 */
	@Override
	public void addObserver(
			PairObserver<PropertyContainer<P>, PropertyConditions<P>> listener) {
	}

	@Override
	public void removeObserver(
			PairObserver<PropertyContainer<P>, PropertyConditions<P>> listener) {
	}

	@Override
	public String toString() {
		return new StringBuilder().append("ModelNGDefaultImpl {")
				.append("parameterSet: ").append(this.parameterSet)
				.append('}').toString();
	}
}
