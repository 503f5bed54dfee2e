/*
 * Steps the grid size by marginCells media-scale units. A stored size of zero is first replaced
 * with the default for the current scale, and the result never falls below five scale units.
 */
package com.quatetix.mscope.viewer.component.measurement.grid;

import actiontrigger.Frame2;
import actiontrigger.PropertyCommand;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/**
 * An action which changes the grid size by a number of media scale units and
 * keeps it at no less than five of them.
 */
public class MinimumGridSizeAction extends PropertyCommand<MediaMeasurementParameter>
{
	private final int marginCells;
	private final ValueGetter<Frame2> positionProvider;

	public MinimumGridSizeAction(int marginCells,
								 PropertyModel<MediaMeasurementParameter> mediaModel,
								 ValueGetter<Frame2> positionProvider)
	{
		super(mediaModel);
		this.marginCells = marginCells;
		this.positionProvider = positionProvider;
	}

	@Override
	public void apply(PropertyEditor<MediaMeasurementParameter> target)
	{
		double mediaScale = positionProvider.get2().getMetrics().getResolution().getScale();
		double currentValue = target.getProperty(MediaMeasurementParameter.gridSizeParameter);
		// Zero means no size was set, so stepping starts from the default the user sees.
		if (currentValue == 0)
		{
			currentValue = GridSpacing.defaultSize(mediaScale);
		}
		double adjustedValue = currentValue + marginCells * mediaScale;
		// E.g. scale 2, size 14 and marginCells -3 give 8, which the floor of 5 × 2 = 10 raises to
		// 10.
		target.setProperty(MediaMeasurementParameter.gridSizeParameter, Math.max(adjustedValue, 5 * mediaScale));
	}
}
