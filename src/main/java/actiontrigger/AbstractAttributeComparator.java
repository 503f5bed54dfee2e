/*
 * Supplies the shared ordering step for comparators of Media items: it reads the same attribute
 * key from both items and orders the two AttributeValue results, putting a null value object
 * before a non-null one.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.AttributeValue;
import com.quatetix.mscope.common.mediaset.Media;

import java.util.Comparator;

/**
 * Base for attribute comparators. Null value attributes are sorted as less than (prior to) non-null ones.
 */
abstract class AbstractAttributeComparator implements Comparator<Media> {
    
    protected static <T extends Comparable<T>>  int compareByAttribute(AttributeKey<T> attribute, Media i1, Media i2) {
        AttributeValue<T> value1 =  i1.getAttribute(attribute);
        AttributeValue<T> value2 =  i2.getAttribute(attribute);

        return compareValues(value1, value2);
    }

    /**
     * Two null value objects compare as 0; otherwise the value's own compareTo decides, so how a
     * null wrapped value sorts is settled there.
     */
    @SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> int compareValues(AttributeValue<T> value1, AttributeValue<T> value2) {
        int result = 0;
        if (value1 == null && value2 == null) {
            return result;
        }
        if (value1 == null) {
            return -1;
        }

        if (value2 == null) {
            return 1;
        }

        return value1.compareTo(value2);
    }
}
