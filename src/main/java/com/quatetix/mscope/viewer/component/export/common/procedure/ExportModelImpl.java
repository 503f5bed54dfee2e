/*
 * Holds the state of one export and serves as both the writable ExportReporter and the observable
 * ExportModel. Every reporter call goes through setState, which notifies observers only when the
 * state, progress or message changes. Failures also store an error message that a reader can take
 * only once. destroy clears the observer list.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ValueObserverList;
import actiontrigger.Observer2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.media.MediaStrings;

import org.apache.log4j.Logger;

class ExportModelImpl implements Destroyable, ExportReporter, ExportModel
{
	private static final Logger logger = Logger.getLogger(ExportModelImpl.class);

	private final ValueObserverList<ExportModel> listeners = new ValueObserverList<ExportModel>();
	private ExportState state = ExportState.IDLE;
	/**
	 * A value of -1 means no known progress, and the progress dialog then shows an indeterminate
	 * bar.
	 */
	private int progress = -1;
	private String message = null;
	private String errorMessage;
	private String pendingMessage;
	private boolean cancelled = false;

	@Override
	public void destroy()
	{
		listeners.destroy();
	}

	@Override
	public void cancelling(String message)
	{
		// The flag is set before notifying, so observers already see isCancelled true.
		cancelled = true;
		setState(ExportState.CANCELLING, -1, message);
	}

	@Override
	public void userInput(String message)
	{
		setState(ExportState.USER_INPUT, -1, message);
	}

	@Override
	public void working(String message)
	{
		setState(ExportState.WORKING, -1, message);
	}

	@Override
	public void working(String message, int progress)
	{
		setState(ExportState.WORKING, progress, message);
	}

	@Override
	public void finished(String message)
	{
		setState(ExportState.FINISHED, -1, message);
	}

	@Override
	public void showStatus(String message)
	{
		// A status message is handled as a failure: it is logged as a warning, stored as the error
		// message and marks the export cancelled.
		fail(message, null);
	}

	@Override
	public void fail(String message, Exception exception)
	{
		errorMessage = message;
		// Any failure counts as cancelled, so a later reportCancelIfNotDone finishes with the
		// cancelled message.
		cancelled = true;

		logger.warn(message, exception);
		setState(ExportState.FAILING, -1, message);
	}

	@Override
	public void handleFailure(ProcessExecutable host, Exception ex)
	{
		fail(ex.getLocalizedMessage(), ex);
	}

	private void setState(ExportState state, int percentage, String message)
	{
		// Repeated identical calls send no notification. For example, working("Saving", 40) twice
		// notifies once.
		if (this.state != state || percentage != progress || !MediaStrings.areEqual(message, this.message))
		{
			this.state = state;
			this.progress = percentage;
			// A null message leaves the stored one in place. For example, finished(null) after
			// working("Saving") changes the state but keeps "Saving".
			if (message != null)
			{
				this.message = message;
			}
			notifyListeners();
		}
	}

	public ExportState getState()
	{
		return state;
	}

	@Override
	public int getProgress()
	{
		return progress;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public boolean isCancelled()
	{
		return cancelled;
	}

	@Override
	public boolean isWorking()
	{
		return (getState() == ExportState.WORKING);
	}

	@Override
	public boolean isFinished()
	{
		return (getState() == ExportState.FINISHED);
	}

	@Override
	public String getPendingMessage()
	{
		// Read-and-clear: a second call returns null until the value is set again.
		String result = pendingMessage;
		pendingMessage = null;
		return result;
	}

	@Override
	public String getErrorMessage()
	{
		String result = errorMessage;
		// Clearing the message on read means ExportProgressFeedback publishes each error only
		// once.
		errorMessage = null;
		return result;
	}

	public void addListener(Observer2<ExportModel> listener)
	{
		listeners.addObserver(listener);
	}

	@Override
	public void removeObserver(Observer2<ExportModel> listener)
	{
		listeners.removeObserver(listener);
	}

	protected void notifyListeners()
	{
		listeners.notifyObservers(this);
	}

	@Override
	public void addObserver(Observer2<ExportModel> observer)
	{
		this.addListener((Observer2<ExportModel>) observer);
	}
}
