/*
 * Holds a name and an unmodifiable copy of the parameter map taken at construction. Equality and
 * the hash code depend on the name alone.
 */
package actiontrigger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * A request resource with a name.
 */
public class NamedParametersImpl
    implements NamedParameters
{
    private final Map<String, String> params;
    private final String name;

    public NamedParametersImpl (final String name, final Map<String, String> params)
    {
        this.name = name;

        // Copying means later changes to the caller's map are not seen here. A null map makes
        // putAll throw NullPointerException.
        final Map<String, String> tmp = new HashMap<String, String>();
        tmp.putAll (params);
        this.params = Collections.unmodifiableMap (tmp);
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public Map<String, String> getParams()
    {
        return params;
    }

    @Override
    public boolean equals (final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NamedParametersImpl that = (NamedParametersImpl) o;
        // The parameters play no part, so two instances with the same name and different maps are
        // equal; two null names count as equal.
        return name != null ? name.equals (that.name) : that.name == null;
    }

    @Override
    public int hashCode()
    {
        return name != null ? name.hashCode() : 0;
    }
}
