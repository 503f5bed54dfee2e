/*
 * A read-only view of anchor mode for one display. It exposes the mode flag and position from the
 * shared parameter model and turns changes of the mode flag into model events for listeners such
 * as the overlay.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;

class AnchorState extends BaseView implements PropertyHolder<AnchorModeParameter> {
	
    private final PropertyContainer<AnchorModeParameter> parameters;

    AnchorState(PropertyContainer<AnchorModeParameter> parameters) {
        this.parameters = parameters;
        
        parameters.addObserver(this);
    }
    
    
    public PixelLocation getAnchorPosition() {
        return parameters.getValue(AnchorModeParameter.positionKey);
    }

    public boolean isAnchorActive() {
        return  parameters.getValue(AnchorModeParameter.modeKey);
    }
    
    @Override
    public void onChanged( PropertyContainer<AnchorModeParameter> holder,
    		PropertyConditions<AnchorModeParameter> propterties) {
        // Only mode changes fire an event; a change to the position alone does not notify
        // listeners.
        if (propterties.matches(AnchorModeParameter.modeKey)) {
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    }
    
 
 }
