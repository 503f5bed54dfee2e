package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.Observer2;
import actiontrigger.ObservableSource;

/**
 * Model representation for the progress of an export.
 * 
 */
public interface ExportModel extends ObservableSource<Observer2<ExportModel>>, ValidationErrorOrBuilder
{
	/**
	 * @return The export progress percentage.
	 */
	int getProgress();

	/**
	 * @return The pending message associated with the reporting of an event and then being subsequently cleared.
	 */
	String getPendingMessage();

	/**
	 * @return The error message associated with the reporting of an event and then being subsequently cleared.
	 */
	String getErrorMessage();

	/**
	 * The status message related to the current operation.
	 */
	String getMessage();
}
