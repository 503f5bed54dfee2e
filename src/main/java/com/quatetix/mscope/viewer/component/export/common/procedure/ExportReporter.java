package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.Messages;

import com.quatetix.mscope.common.execution.FailureHandler;

/**
 * Receives the progress of an export from the steps that carry it out; a failing step reports its
 * failure here as well.
 */
public interface ExportReporter extends FailureHandler
{
	/**
	 * The message shown when an export has finished.
	 */
	String DEFAULT_FINISHED_MESSAGE = Messages.format("viewer.export.default.finished");

	/**
	 * The user asked to cancel the export.
	 */
	void cancelling(String message);

	/**
	 * The export waits for the user.
	 */
	void userInput(String message);

	/**
	 * The export is working; its progress is unknown.
	 */
	void working(String message);

	/**
	 * The export is working.
	 *
	 * @param progress
	 *            the progress in percent
	 */
	void working(String message, int progress);

	/**
	 * The export has finished.
	 */
	void finished(String message);

	/**
	 * Shows a status message; the export stops.
	 */
	void showStatus(String message);

	/**
	 * The export failed.
	 */
	void fail(String message, Exception exception);

	/**
	 * @return true once a cancel was asked for or a failure reported
	 */
	boolean isCancelled();

	/**
	 * @return true once the export has finished
	 */
	boolean isFinished();
}
