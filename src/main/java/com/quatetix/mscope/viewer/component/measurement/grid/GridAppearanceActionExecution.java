/*
 * Toggles the grid appearance property between its two styles: each apply reads the current value
 * from the editor and writes back the other one.
 */
package com.quatetix.mscope.viewer.component.measurement.grid;

import actiontrigger.PropertyCommand;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

public class GridAppearanceActionExecution extends PropertyCommand<MediaMeasurementParameter>
{
	public enum GridAppearance
	{
		STANDARD, ENGLAND
	}

	public GridAppearanceActionExecution(PropertyModel<MediaMeasurementParameter> source)
	{
		super(source);
	}

	@Override
	public void apply(PropertyEditor<MediaMeasurementParameter> target)
	{
		GridAppearance current = target.getProperty(MediaMeasurementParameter.gridAppearanceParameter);
		// Any value other than STANDARD, including null, becomes STANDARD.
		GridAppearance next = current == GridAppearance.STANDARD ? GridAppearance.ENGLAND : GridAppearance.STANDARD;
		target.setProperty(MediaMeasurementParameter.gridAppearanceParameter, next);
	}
}
