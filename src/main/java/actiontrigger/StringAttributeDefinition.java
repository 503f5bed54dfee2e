/*
 * Attribute definition of type STRING; createValue wraps a string in a StringAttributeValue keyed
 * by this definition.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeDataType;

public class StringAttributeDefinition extends AbstractAttribute<String> {

    public StringAttributeDefinition(String key, String name, boolean visible, boolean editable) {
        super(key, AttributeDataType.STRING, name, visible, editable);
    }

    @Override
    public StringAttributeValue createValue(String value) {
        return new StringAttributeValue(this, value);
    }
}
