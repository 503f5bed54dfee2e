/*
 * Turns a requested attribute change into an action that writes the new value into the local
 * attribute model at once, then sends it to the attribute service on the executor. create first
 * decides whether any action is needed at all. It offers none when the displayed slide has no
 * media reference, or when the model's current value already equals the requested one. If the
 * service call fails, the value read at create time is written back and the failure goes to the
 * error handler. Service errors are first turned into localized text by buildErrorMessage.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.Action2;
import actiontrigger.ErrorHandler;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributeServiceError;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributeServiceException;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApi;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApiException;

import java.util.ArrayList;

class AttributeUpdater implements TypedActionFactory<NamedValue> {
   /**
    * Source of the value before the change, and target of both the immediate write and the
    * rollback.
    */
   private final PropertyModel<AttributeParameter> parameterModel;
   private final ValueGetter<DisplayedSlideDescription> slideProvider;
   private final AttributesApi attributesApi;
   private final ErrorHandler errorReporter;
   private final ExecutableSink executor;
   
   AttributeUpdater(PropertyModel<AttributeParameter> parameterModel, ValueGetter<DisplayedSlideDescription> slideProvider, AttributesApi attributesApi, ErrorHandler errorReporter, ExecutableSink executor) {
      this.parameterModel = parameterModel;
      this.slideProvider = slideProvider;
      this.attributesApi = attributesApi;
      this.errorReporter = errorReporter;
      this.executor = executor;
   }
   
   @Override
   public Action2 create(final NamedValue attribute, String description) {
      // Captured once, when the action is created; the rollback restores this value even if the
      // model changed between create and run.
      final String currentValue = parameterModel.getMapValue(AttributeParameter.mscopeAttributesProperty, attribute.getName());
      
      final MediaReference reference = slideProvider.get2().getMediaReference();

      // Without a media reference on the displayed slide there is nothing to send the update to,
      // so no action is offered.
      if(reference == MediaReference.EMPTY) {
         return Action2.NONE;
      }
      
      // No action either when the requested value already equals the stored one, as compared by
      // MediaStrings.areEqual.
      if(MediaStrings.areEqual(currentValue, attribute.getValue())) {
         return Action2.NONE;
      }
      
      return new Action2() {
         
         @Override
         public void run() throws Exception {
            // apply the new value locally first, put the old one back if the service rejects it
            restoreAttribute(attribute.getName(), attribute.getValue(), parameterModel);
            
            // The service call runs on the executor, so run returns right after the local write,
            // and failures can only be handled inside this task.
            executor.submit(new Runnable() {
               @Override
               public void run() {
                  try {
                     attributesApi.updateAttribute(attribute, reference);                    
                  }
                  catch(AttributeServiceException e) {
                     // Service errors carry a list of typed errors that become localized lines;
                     // other API failures use the exception message as is.
                     restoreAttribute(attribute.getName(), currentValue, parameterModel);
                     errorReporter.handleError(buildErrorMessage(attribute, e), "attributes", e);
                  }
                  catch(AttributesApiException e) {
                     restoreAttribute(attribute.getName(), currentValue, parameterModel);
                     errorReporter.handleError(e.getMessage(), "attributes", e);
                  }
               }
            });
         }
      };
   }

   /**
    * Joins one localized message per service error with newlines, so two errors give
    * "first\nsecond". Each key ends in the lowercased error type, so a type printing as TOO_LONG
    * reads ...update_attribute.error.too_long. Arguments are the attribute name and value,
    * followed by the additional info values in the order getAdditionalInfoFields returns their
    * fields.
    */
   private static String buildErrorMessage(NamedValue attribute, AttributeServiceException e) {
      StringBuilder builder = new StringBuilder();
      for (AttributeServiceError error : e.getErrors()) {

         if(builder.length() > 0) {
            builder.append("\n");
         }
       
         String key = "viewer.action.attributeaction.update_attribute.error." + error.getErrorType().toString().toLowerCase();
         
         if(error.hasAdditionalFields()) {
            ArrayList<Object> messageArgs = new ArrayList<Object>(4);
            messageArgs.add(attribute.getName());
            messageArgs.add(attribute.getValue());
            
            for (String field : error.getAdditionalInfoFields()) {
               messageArgs.add(error.getAdditionalInfo(field));
            }
            builder.append(Messages.format(key, messageArgs.toArray()));
         }
         else {
            builder.append(Messages.format(key, new Object[]{attribute.getName(), attribute.getValue()}));
         }
      }
      
      return builder.toString();
   }
   
   /**
    * Writes one map entry through a PropertyChange; used both to apply the new value and to put
    * the old one back.
    */
   private void restoreAttribute(final String name, final String value, PropertyModel<AttributeParameter> model) {
      model.applyChange((new PropertyChange<AttributeParameter>() {         
         @Override
         public void apply(PropertyEditor<AttributeParameter> editor) {
            editor.setMapEntry(AttributeParameter.mscopeAttributesKey, name, value);
         }
      }));
   }
}
