package com.quatetix.mscope.viewer.component.export.common.procedure;

/**
 * Whether an export is under way or over.
 */
public interface ValidationErrorOrBuilder
{
	/**
	 * @return true while the export is working
	 */
	boolean isWorking();

	/**
	 * @return true once the export has finished
	 */
	boolean isFinished();
}
