/*
 * Runs one export around a new ExportModelImpl that acts as both the observable progress model and
 * the reporter. execute creates feedback through the host's showFeedback, adding a cancel action
 * when cancellable. It then subscribes a listener that, on FINISHED, calls onComplete and destroys
 * the feedback and the model, and finally passes the model to the subclass's runProcedure.
 * Subclasses report progress through ExportReporter and queue background work with submitTask,
 * which routes task errors back to the reporter.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.Action2;
import actiontrigger.EnumAction;
import actiontrigger.ExecutableSink;
import actiontrigger.Observer2;
import actiontrigger.Messages;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.execution.TaskExecutable;
import com.quatetix.mscope.commonviewer.common.event.EventSource;

import javax.swing.JComponent;

public abstract class AbstractExportProcedure
{
	public interface ExportContext
	{
		ExecutableSink getExecutor();

		EventSource getEvents();

		JComponent getComponent();

		ExportProcedure getHost();
	}

	protected enum ExportProcedureAction
	{
		CANCEL
	}

	protected static final ActionKey<ExportProcedureAction> cancelAction = new ActionKeyImpl<ExportProcedureAction>(ExportProcedureAction.CANCEL);

	private final boolean cancellable;
	private final ExportContext context;

	public AbstractExportProcedure(boolean cancellable, ExportContext context)
	{
		this.cancellable = cancellable;
		this.context = context;
	}

	protected void onComplete()
	{
	}

	public void execute()
	{
		// A new model per execute call keeps separate runs from sharing state.
		final ExportModelImpl model = new ExportModelImpl();
		final Destroyable reporter = createFeedback(model, model);

		// Only FINISHED triggers teardown. CANCELLING and FAILING leave the feedback and model
		// alive until finished is reported, for example through reportCancelIfNotDone.
		model.addListener(new Observer2<ExportModel>()
		{
			@Override
			public void onChanged(ExportModel v)
			{
				switch (model.getState())
				{
					case FINISHED:
						onComplete();
						reporter.destroy();
						model.destroy();
						break;
				}
			}
		});

		// runProcedure may return before the export ends. Cleanup then happens later, from the
		// listener above.
		runProcedure(model);
	}

	protected void submitTask(Task task, ExportReporter reporter)
	{
		TaskExecutable executable = new TaskExecutable(task);
		// The reporter is the error handler, and in ExportModelImpl handleFailure turns a failing
		// task into fail with the exception's localized message.
		executable.setErrorHandler(reporter);
		context.getExecutor().enqueue(executable);
	}

	protected JComponent getComponent()
	{
		return context.getComponent();
	}

	private Destroyable createFeedback(final ExportModel model, final ExportReporter reporter)
	{
		// Cancellable procedures get a cancel action in their feedback. Others get the plain
		// feedback.
		if (cancellable)
		{
			return context.getHost().showFeedback(model, context.getComponent(), //
					new EnumAction(cancelAction, new ActionFactory()
					{
						@Override
						public Action2 create(String parameters)
						{
							// Cancelling only sets the reporter to CANCELLING and raises its
							// cancelled flag. The running steps must check isCancelled and report
							// finished themselves.
							return new Action2()
							{
								@Override
								public void run()
								{
									// Cancel has been requested, switch the reporter to cancelling
									reporter.cancelling(Messages.format("viewer.export.default.cancelling"));
								}
							};
						}
					}), //
					context.getEvents());
		}
		else
		{
			return context.getHost().showFeedback(model, context.getComponent(), context.getEvents());
		}
	}

	/**
	 * Execute the procedure steps for the export type.
	 */
	protected abstract void runProcedure(ExportReporter model);

	/**
	 * If not yet finished, set the reporter to finished with the cancelled message or the default message.
	 */
	protected static void reportCancelIfNotDone(ExportReporter reporter)
	{
		// This guard avoids replacing an existing finished message. ExportModelImpl also sets the
		// cancelled flag on fail, so a failed export ends with the cancelled message.
		if (!reporter.isFinished())
		{
			reporter.finished(reporter.isCancelled() ? Messages.format("viewer.export.default.cancelled") : ExportReporter.DEFAULT_FINISHED_MESSAGE);
		}
	}
}
