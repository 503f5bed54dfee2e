package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;

/**
 * Adds nothing to the base; equality and ordering come from AbstractAttributeValue.
 */
public class BooleanAttributeValue extends AbstractAttributeValue<Boolean> {

    /**
     * Boolean values do not take many forms: they're true, false, or null
     */
    public BooleanAttributeValue(AttributeKey<Boolean> attribute, Boolean value) {
        super(attribute, value);
    }
}
