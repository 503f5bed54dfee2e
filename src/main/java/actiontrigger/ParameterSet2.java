/*
 * Holds a fixed, read-only list of property references in the order they were given, and answers
 * emptiness, iteration and its text form from that list.
 */
package actiontrigger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The properties that a model serves.
 *
 * @param <P> Property type of the model
 */
public class ParameterSet2<P extends Enum<P>> implements PropertySet<P> {

    private final List<PropertyRef<?, P>> properties;

    @SafeVarargs
    public ParameterSet2(PropertyRef<?, P>... properties) {
        // Cloning the varargs array first keeps later writes to the caller's array out of the
        // list, and the unmodifiable wrapper makes removal through the iterator throw.
        this.properties = Collections.unmodifiableList(Arrays.asList(properties.clone()));
    }

    @Override
    public boolean isEmpty() {
        return properties.isEmpty();
    }

    @Override
    public Iterator<PropertyRef<?, P>> iterator() {
        return properties.iterator();
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
