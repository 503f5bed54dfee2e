/*
 * Turns anchor mode off by setting the mode flag to false, and leaves the stored anchor position
 * unchanged.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.anchor;

import actiontrigger.PropertyCommand;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

public class AnchorStopHandler extends PropertyCommand<AnchorModeParameter> {

	
	public AnchorStopHandler(PropertyModel<AnchorModeParameter> model) {
		super(model);
	}

	@Override
	public void apply(PropertyEditor<AnchorModeParameter> editor) {

		editor.setProperty(AnchorModeParameter.modeKey, false);
	}


}
