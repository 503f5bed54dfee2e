/*
 * Defines a key of data type BOOLEAN whose createValue wraps a Boolean together with this key.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeDataType;

public class BooleanAttribute extends AbstractAttribute<Boolean> {

    public BooleanAttribute(String key, String label) {
        // Keys built through this constructor are neither visible nor sortable.
        this(key, label, false, false);
    }

    public BooleanAttribute(String key, String label, boolean visible, boolean sortable) {
        super(key, AttributeDataType.BOOLEAN, label, visible, sortable);
    }

    @Override
    public BooleanAttributeValue createValue(Boolean value) {
        return new BooleanAttributeValue(this, value);
    }
}
