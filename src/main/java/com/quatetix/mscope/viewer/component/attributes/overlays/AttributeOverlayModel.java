/*
 * Keeps the list of name and value pairs that the attribute overlay shows. There is one entry for
 * each name in the state model's overlay attribute list whose value resolves to a non-empty
 * string. The list is rebuilt when either attribute property or the overlay list changes, and
 * observers are notified through ObservableValue. get2 returns the same list as getEntries, and
 * destroy unregisters both listeners.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.ObservableValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.viewer.component.attributes.AttributeParameter;
import com.quatetix.mscope.viewer.component.attributes.AttributeStateParameter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AttributeOverlayModel extends ObservableValue {
   private final PropertyContainer<AttributeParameter> parameterModel;
   private final PropertyContainer<AttributeStateParameter> stateModel;
   
   /**
    * Starts empty so hasEntries is false until a rebuild finds a value; each rebuild replaces the
    * whole list rather than editing it.
    */
   private List<NamedValue> entries = Collections.emptyList();
   
   public AttributeOverlayModel(PropertyContainer<AttributeParameter> parameterModel, PropertyContainer<AttributeStateParameter> stateModel) {
      this.parameterModel = parameterModel;
      this.stateModel = stateModel;
      this.parameterModel.addObserver(parameterListener);
      this.stateModel.addObserver(stateListener);
      
      rebuildEntries();
   }
   
   @Override
   public void destroy() {
      try {
         stateModel.removeObserver(stateListener);
         stateListener = null;
         parameterModel.removeObserver(parameterListener);
         parameterListener = null;
      }
      finally {
         super.destroy();
      }
   }
   
   public Iterable<NamedValue> getEntries() {
      return entries;
   }
   
   public boolean hasEntries() {
      return !entries.isEmpty();
   }
   
   private void rebuildEntries() {
      List<NamedValue> entryList = new LinkedList<NamedValue>();
      // Entry order follows the overlay list. Example: list [a, b] with a resolving to 5 and b to
      // nothing yields the single entry a=5.
      for(String key : stateModel.getValue(AttributeStateParameter.attributeOverlayAttributes)) {
         String value = AttributeValueResolver.resolveValue(key, parameterModel);
         if(!MediaStrings.isEmpty(value)) {
            entryList.add(new ImmutableNameValuePair(key, value));
         }
      }

      // Repeated empty results cause no notification, but an empty result after a non-empty one
      // still notifies, so views can clear the overlay.
      if(!entries.isEmpty() || !entryList.isEmpty()) {
         // notify only if the current or the new entries are not empty
         entries = entryList;
         notifyObservers();
      }
   }
   
   private PropertyHolder<AttributeParameter> parameterListener = new PropertyHolder<AttributeParameter>() {
      @Override
      public void onChanged(PropertyContainer<AttributeParameter> model, PropertyConditions<AttributeParameter> conditions) {
         // Only the two properties that AttributeValueResolver reads can change a resolved value.
         if(conditions.matchesAny(AttributeParameter.mscopeAttributesProperty, AttributeParameter.imageAttributesProperty)) {
            rebuildEntries();
         }
      }  
   };
   
   private PropertyHolder<AttributeStateParameter> stateListener = new PropertyHolder<AttributeStateParameter>() {
      @Override
      public void onChanged(PropertyContainer<AttributeStateParameter> model, PropertyConditions<AttributeStateParameter> conditions) {
         if(conditions.matches(AttributeStateParameter.attributeOverlayAttributes)) {
            rebuildEntries();
         }         
      }
   };
   
   @Override
   public Object get2() {
      return getEntries();
   }
}
