package com.quatetix.mscope.viewer.component.export.common.procedure;

/**
 * The states an export goes through.
 */
public enum ExportState
{
	/** not started */
	IDLE,

	/** the user asked to cancel; the export stops as soon as it can */
	CANCELLING,

	/** waiting for the user, e.g. to select a region */
	USER_INPUT,

	/** exporting */
	WORKING,

	/** done, cancelled or failed: nothing more happens */
	FINISHED,

	/** an error stopped the export */
	FAILING
}
