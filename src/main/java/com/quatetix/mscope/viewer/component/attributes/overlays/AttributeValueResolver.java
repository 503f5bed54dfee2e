/*
 * Looks up one attribute value by name. It returns the first non-empty value from the mscope
 * attributes property, else the first non-empty one from the image attributes property, else null.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.KeyValuePair2;
import actiontrigger.PropertyContainer;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.viewer.component.attributes.AttributeParameter;

class AttributeValueResolver {
   static String resolveValue(final String key, final PropertyContainer<AttributeParameter> attributes) {
      String result = null;
      
      for(KeyValuePair2<String, String> pair : attributes.getValue(AttributeParameter.mscopeAttributesProperty)) {
         // Pairs with a matching key but an empty value are skipped, so a later duplicate that has
         // a value still wins: pairs (x, "") and (x, 7) give 7.
         if(MediaStrings.areEqual(pair.key, key) && !MediaStrings.isEmpty(pair.value)) {
            result = pair.value;
            break;
         }
      }
      
      // image attributes are only consulted when no non-empty value was found above
      if(MediaStrings.isEmpty(result)) {
         for(KeyValuePair2<String, String> pair : attributes.getValue(AttributeParameter.imageAttributesProperty)) {
            if(MediaStrings.areEqual(pair.key, key) && !MediaStrings.isEmpty(pair.value)) {
               result = pair.value;
               break;
            }
         }
      }
      
      return result;
   }
}
