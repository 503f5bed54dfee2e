/*
 * Exposes the overlay visibility toggle as an action that flips showAttributeOverlay in the state
 * model. It reports itself active only while the overlay model has entries. It observes that model
 * and calls notifyChanged on each change so that listeners re-check isActive; destroy removes the
 * observer.
 */
package com.quatetix.mscope.viewer.component.attributes.overlays;

import actiontrigger.EnumAction;
import actiontrigger.PropertyModel;
import actiontrigger.ToggleCommand;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.viewer.component.attributes.AttributeAction;
import com.quatetix.mscope.viewer.component.attributes.AttributeStateParameter;

public class AttributeOverlayAction extends EnumAction<AttributeAction> implements ValueObserver<Iterable<NamedValue>> {
   private final AttributeOverlayModel overlayModel;
   
   public AttributeOverlayAction(PropertyModel<AttributeStateParameter> stateModel, AttributeOverlayModel overlayModel) {
      super(AttributeAction.toggleOverlayAction, new ToggleCommand(AttributeStateParameter.showAttributeOverlay, stateModel));
      this.overlayModel = overlayModel;
      this.overlayModel.addObserver(this);
   }
   
   @Override
   public void destroy() {
      try {
         overlayModel.removeObserver(this);
      }
      finally {
         super.destroy();
      }
   }
   
   @Override
   public boolean isActive(String source) {
      // With no entries the toggle is inactive whatever the base class reports.
      return overlayModel.hasEntries() && super.isActive(source);
   }

   @Override
   public void onChanged(ValueSource2<Iterable<NamedValue>> source, Iterable<NamedValue> value) {
      notifyChanged();
   }
}
