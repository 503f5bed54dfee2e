package com.quatetix.mscope.viewer.component.export.common.procedure;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.event.EventSource;

import javax.swing.JComponent;

/**
 * How the progress of an export is shown to the user.
 */
public interface ExportProcedure
{
	/**
	 * Shows a progress dialog next to the component while the export works, and its messages as events.
	 */
	ExportProcedure DEFAULT = new ExportProcedure()
	{
		@Override
		public Destroyable showFeedback(ExportModel model, JComponent component, ActionHandler cancel, EventSource events)
		{
			return new ExportProgressFeedback(model, component, cancel, events);
		}

		@Override
		public Destroyable showFeedback(ExportModel model, JComponent component, EventSource events)
		{
			return new ExportProgressFeedback(model, component, events);
		}
	};

	/**
	 * Shows the progress of the export until the returned feedback is destroyed.
	 *
	 * @param cancel
	 *            the action of the cancel button
	 */
	Destroyable showFeedback(ExportModel model, JComponent component, ActionHandler cancel, EventSource events);

	/**
	 * Shows the progress of an export that can't be cancelled until the returned feedback is destroyed.
	 */
	Destroyable showFeedback(ExportModel model, JComponent component, EventSource events);
}
