/*
 * Holds a list of parameter metadata with a name-to-value map built from it, plus a static helper
 * that reads one string value from a loosely typed map.
 */
package actiontrigger;

import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParameterSet {

	private List<ParameterMetaData> parameters = new ArrayList<ParameterMetaData>();
	private Map<String, String> values = new HashMap<String, String>();

	public ParameterSet(List<ParameterMetaData> parameters) {
		this.parameters = parameters;
		// A later parameter with the same name overwrites the earlier value.
		for (ParameterMetaData pmd : parameters) {
			this.values.put(pmd.getName(), pmd.getValue());
		}
	}

	public List<ParameterMetaData> getParameters() {
		return this.parameters;
	}

	public static String resolveValue(Map m, String name) {
		String resultValue = null;
		Object o = m.get(name);
		// A string array gives its first element, a nested map is looked up again by the same
		// name, and anything else is cast to String; a missing key gives null.
		if (o instanceof String[]) {
			String[] oz = (String[]) o;
			resultValue = oz[0];
		} else if (o instanceof Map) {
			Map x = (Map) o;
			resultValue = (String) x.get(name);
		} else {
			resultValue = (String) o;
		}

		return resultValue;
	}
}
