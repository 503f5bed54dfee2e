/*
 * Holds one attribute key with its possibly-null value and gives value objects their ordering,
 * equality and text forms. Subclasses only fix the value type. compareTo casts its argument to
 * AttributeValue and passes it to compareWith, which orders by the wrapped value with null values
 * placed after non-null ones.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.AttributeValue;

/** Generic base value class for attribute values, ordered by value with null values last
 */
abstract class AbstractAttributeValue<C extends Comparable<C>> implements AttributeValue {

    private final AttributeKey<C> attribute;
    private final C value;

    public AbstractAttributeValue(AttributeKey<C> attribute, C value) {
        this.attribute = attribute;
        this.value = value;
    }

    @Override
    public AttributeKey<C> getAttribute() {
        return attribute;
    }

    @Override
    public C getValue() {
        return value;
    }

    @Override
    public String getValueString() {
        C value = getValue();
        // A null value yields an empty string here, while toString shows it as "-".
        return value != null ? String.valueOf(value) : "";
    }
    
    // Compares two attributes, locally-null values sorted last - always greater than
    // A null value returned for getValue() is the same as null for value
    @SuppressWarnings({"unchecked","rawtypes"})
    public int compareWith(AttributeValue<C> attributeValue) {
        // A missing argument and an argument whose value is null count alike. Example: 5 against a
        // null value gives -1, null against 5 gives 1, and null against null gives 0.
        boolean notNull = attributeValue != null && attributeValue.getValue() != null;
        if (value == null) {
            return notNull ? 1 : 0;

        } else {
            return notNull ? value.compareTo(attributeValue.getValue()) : -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractAttributeValue)) return false;

        AbstractAttributeValue that = (AbstractAttributeValue) o;

        // Equality needs both the key and the value to match, each compared null-tolerantly;
        // hashCode mixes the same two fields.
        if (attribute != null ? !attribute.equals(that.attribute) : that.attribute != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (attribute != null ? attribute.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        C value = getValue();
        return attribute.toString() + ": " + (value != null ? value.toString() : "-");
    }
    
    @SuppressWarnings({"unchecked","rawtypes"})
	@Override
    public int compareTo(Object obj) {
    	return compareWith((AttributeValue)obj);
    }
}
