/*
 * Defines a key of data type NUMBER whose createValue pairs an Integer with this key.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeDataType;

public class IntegerAttribute extends AbstractAttribute<Integer> {

    public IntegerAttribute(String key, String label, boolean visible, boolean sortable) {
        super(key, AttributeDataType.NUMBER, label, visible, sortable);
    }

    @Override
    public IntegerAttributeValue createValue(Integer value) {
        return new IntegerAttributeValue(this, value);
    }
}
