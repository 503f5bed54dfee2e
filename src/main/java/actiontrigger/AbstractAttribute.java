package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.mediaset.AttributeDataType;
import com.quatetix.mscope.common.mediaset.AttributeKey;

/**
 * Base key/attribute class. Controls whether the attribute is potentially shown to a user and whether
 * each value of this attribute is expected to be used as a sorting candidate.
 * 
 * @param <C> comparable type
 */
abstract class AbstractAttribute<C extends Comparable<C>> implements AttributeKey<C> {

    private final String key;
    private final AttributeDataType dataType;
    private final String label;
    private final boolean sortable;
    private final boolean visible;

    /**
     * Arguments come as visible, then sortable; the subclasses pass them in that order.
     */
    protected AbstractAttribute(String key, AttributeDataType dataType, String label, boolean visible, boolean sortable) {
        this.key = key;
        this.dataType = dataType;
        this.label = label;
        this.sortable = sortable;
        this.visible = visible;
    }
    
    @Override
    public String getKey() {
        return key;
    }

    @Override
    public AttributeDataType getDataType() {
        return dataType;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }

    /** Attributes are ordered by their keys */
    public int compareKey(AttributeKey other) {
        // Orders by key name alone, so keys that differ only in data type compare as 0 although
        // equals calls them different. A null key throws NullPointerException.
        return getKey().compareTo(other.getKey());
    }

    @Override
    public String toString() {
        return label;
    }

    /** Keys match if their names and data types do */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any AttributeKey implementation can match, not only subclasses; the data type is
        // compared by identity.
        if (!(o instanceof AttributeKey)) return false;

        AttributeKey that = (AttributeKey) o;
        return MediaStrings.areEqual(key, that.getKey()) && dataType == that.getDataType();
    }

    /** Generate a hashCode from the key string and data type */
    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal keys hash alike; a null key or type adds 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        return result;
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public int compareTo(AttributeKey obj) {
    	return compareKey((AttributeKey)obj);
    }
}
