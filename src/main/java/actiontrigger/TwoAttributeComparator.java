/*
 * Orders Media items by a first attribute and, on a tie, by a second, each through the base
 * class's null-first comparison.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;

/**
 * Turns two attributes into a comparator. Null value attributes are sorted as less than (prior to) non-null ones.
 */
public class TwoAttributeComparator<T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends AbstractAttributeComparator {

    private final AttributeKey<T1> firstAttribute;
    private final AttributeKey<T2> secondAttribute;

    public TwoAttributeComparator(AttributeKey<T1> firstAttribute, AttributeKey<T2> secondAttribute) {
        this.firstAttribute = firstAttribute;
        this.secondAttribute = secondAttribute;
    }

    public int compareItems(Media i1, Media i2) {
        int result = compareByAttribute(firstAttribute, i1, i2);
        // A tie includes both items having a null value object for the first key, and in that case
        // the second key decides.
        if (result == 0) {
            result = compareByAttribute(secondAttribute, i1, i2);
        }

        return result;
    }

	@Override
	public int compare(Media obj1, Media obj2) {
		return compareItems((Media)obj1, (Media)obj2);
	}
}
