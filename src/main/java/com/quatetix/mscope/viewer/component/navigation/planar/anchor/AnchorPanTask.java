/*
 * A periodic task that pans the view towards the mouse while anchor mode is on. It watches the
 * mode flag in the shared parameter model and switches its own activity on and off to match. On
 * each tick it compares the current mouse location with the anchor position and applies a scaled
 * offset through the pan action context.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.PeriodicTask;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;

import java.util.Timer;

class AnchorPanTask extends PeriodicTask {

	private final PropertyContainer<AnchorModeParameter> modelParameters;
	private final ValueGetter<MouseLocation> locationGetter;
	private final TypedActionContext<PixelDimension> actionContext;
	
	AnchorPanTask(PropertyContainer<AnchorModeParameter> modelParameters,
			ValueGetter<MouseLocation> locationGetter,
			TypedActionContext<PixelDimension> actionContext, Timer timer) {
		super(500, 200, timer);
		this.modelParameters = modelParameters;
		this.locationGetter = locationGetter;
		this.actionContext = actionContext;                                         
		
		// parameterObserver is already set at this point, because field initializers run before
		// the constructor body.
		modelParameters.addObserver(parameterObserver);
	}
	
	@Override
	public void destroy() {
		try {
			modelParameters.removeObserver(parameterObserver);
			parameterObserver = null;
		}
		finally {
			super.destroy();
		}
	}
	
	@Override
	protected void tick() {
		// Pans towards the mouse while it is outside the dead zone around the anchor
		PixelLocation anchorPosition = modelParameters.getValue(AnchorModeParameter.positionKey);
		MouseLocation mouse = locationGetter.get2();
		PixelLocation mouseLocation = mouse.getImageLocation();
		// Also skips ticks when there is no anchor position or no mouse over the display.
		if (modelParameters.getValue(AnchorModeParameter.modeKey) && 
				anchorPosition != null &&
				mouse != MouseLocation.NO_MOUSE_LOCATION) {
			PixelDimension delta = mouseLocation.differenceFrom(anchorPosition); 
			// Dead zone: there is no pan while the mouse is within 10 pixels of the anchor on both
			// axes.
			if (Math.abs(delta.getWidth()) > 10 || Math.abs(delta.getHeight()) > 10) {
				// Pans by 0.3 of the offset on each tick. For example, a mouse 50 pixels to the
				// right of the anchor moves the view about 15 pixels each time.
				actionContext.apply(
						delta.scale(0.3), "user");
			}
		}
	}
	
	private PropertyHolder<AnchorModeParameter> parameterObserver = new PropertyHolder<AnchorModeParameter>() {

		@Override
		public void onChanged(PropertyContainer<AnchorModeParameter> holder,
				PropertyConditions<AnchorModeParameter> properties) {
			if (properties.matches(AnchorModeParameter.modeKey)) {
				AnchorPanTask.this.setActive(modelParameters.getValue(AnchorModeParameter.modeKey));
			}
		}
	};
	
}
