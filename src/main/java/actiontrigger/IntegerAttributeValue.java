/*
 * Pairs a possibly-null Integer with its key; all behaviour comes from the base class.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;

public class IntegerAttributeValue extends AbstractAttributeValue<Integer> {

    public IntegerAttributeValue(AttributeKey<Integer> attribute, Integer value) {
        super(attribute, value);
    }
}
