package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;

/**
 * Turns a single attribute into a comparator. Null value attributes are sorted as less than (prior to) non-null ones.
 */
public class SingleAttributeComparator<T extends Comparable<T>> extends AbstractAttributeComparator {

    private final AttributeKey<T> attribute;

    public SingleAttributeComparator(AttributeKey<T> attribute) {
        this.attribute = attribute;
    }

    /**
     * A media lacking the attribute sorts first; two such media compare as 0.
     */
    public int compareItems(Media i1, Media i2) {
        return compareByAttribute(attribute, i1, i2);
    }

	@Override
	public int compare(Media obj1, Media obj2) {
		return compareItems((Media)obj1, (Media)obj2);
	}
}
