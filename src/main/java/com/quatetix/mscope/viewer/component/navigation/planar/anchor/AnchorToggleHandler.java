/*
 * Flips the anchor mode flag and stores the given location as the anchor position in the same
 * change. The position is written on both transitions. For example, with the mode off, a toggle at
 * (120, 80) turns it on anchored there, and toggling again turns it off and records the new
 * location.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ValuedPropertyCommand;

import com.quatetix.mscope.common.media.PixelLocation;

class AnchorToggleHandler extends ValuedPropertyCommand<PixelLocation, AnchorModeParameter> {

	AnchorToggleHandler(PropertyModel<AnchorModeParameter> model) {
		super(model);
	}

	@Override
	protected PropertyChange<AnchorModeParameter> createChange(final PixelLocation position) {
		return new PropertyChange<AnchorModeParameter>() {

			@Override
			public void apply(
					PropertyEditor<AnchorModeParameter> editor) {

				boolean active = !editor.getProperty(AnchorModeParameter.modeKey);
				
				editor.setProperty(AnchorModeParameter.modeKey, active);
				editor.setProperty(AnchorModeParameter.positionKey, position);
			}
		};
	}

}
