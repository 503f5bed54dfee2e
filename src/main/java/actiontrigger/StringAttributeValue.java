/*
 * String attribute value whose getValue returns an empty string in place of null.
 */
package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;

public class StringAttributeValue extends AbstractAttributeValue<String> {

    public StringAttributeValue(AttributeKey<String> key, String value) {
        super(key, value);
    }

    @Override
    public String getValue() {

        String s = (String) super.getValue();

        return s!=null ? s : "";
    }
}
