/*
 * Adds a region-selection step before the export. runProcedure sets the reporter to user input and
 * asks the RoiSelector for a region, passing a typed action that receives the chosen DoubleRect. A
 * region other than DoubleRect.EMPTY goes to the subclass's exportRegion together with the
 * context's current Frame2 selection. EMPTY is treated as cancel, and the export finishes with the
 * cancelled message.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.Action2;
import actiontrigger.RoiSelector;
import actiontrigger.TypedAction;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.Messages;
import actiontrigger.Frame2;

import com.quatetix.mscope.common.media.DoubleRect;

public abstract class AbstractRoiExportProcedure extends AbstractExportProcedure
{
	public interface RoiContext extends ExportContext
	{
		ValueGetter<Frame2> getRoiSelection();
	}

	protected enum RoiExportProcedureAction
	{
		DO_WITH_ROI
	}

	protected final static ValueKey<DoubleRect, RoiExportProcedureAction> roiAction = new ValueKeyImpl<DoubleRect, RoiExportProcedureAction>(
			RoiExportProcedureAction.DO_WITH_ROI);

	private final RoiSelector roiSelector;
	private final RoiContext roiContext;

	public AbstractRoiExportProcedure(RoiSelector roiSelector, boolean cancellable, RoiContext context)
	{
		super(cancellable, context);
		this.roiSelector = roiSelector;
		this.roiContext = context;
	}

	@Override
	protected void runProcedure(final ExportReporter reporter)
	{
		reporter.userInput(Messages.format("viewer.export.default.userinput.regionselection"));

		roiSelector.select(new TypedAction<DoubleRect, RoiExportProcedureAction>(roiAction, new TypedActionFactory<DoubleRect>()
		{
			@Override
			public Action2 create(final DoubleRect region, String ownerId)
			{
				return new Action2()
				{
					@Override
					public void run()
					{
						// This is an identity comparison with the EMPTY constant, so any other
						// rectangle instance is exported.
						if (region != DoubleRect.EMPTY)
						{
							// The ROI selection is read when the action runs, not when
							// runProcedure started.
							exportRegion(region, roiContext.getRoiSelection().get2(), reporter);
						}
						else
						{
							// The reporter is marked cancelling and then finished, and the
							// FINISHED state triggers the base class's teardown of feedback and
							// model.
							reporter.cancelling(Messages.format("viewer.export.default.cancelling"));
							reportCancelIfNotDone(reporter);
						}
					}
				};
			}
		}));
	}

	protected abstract void exportRegion(DoubleRect source, Frame2 roi, ExportReporter reporter);
}
