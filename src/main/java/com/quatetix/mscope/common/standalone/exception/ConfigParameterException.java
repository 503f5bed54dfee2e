package com.quatetix.mscope.common.standalone.exception;

/**
 * The configuration of a standalone program could not be had, or refuses the start.
 */
public class ConfigParameterException extends Exception {

	public enum ErrorType {
		UNKOWNN_ERROR, UNABLE_TO_READ_CONFIG, UNAUTHORIZED_ACCESS, NO_REFERENCE, NO_LICENSE_LEFT
	}

	private final ErrorType errorType;

	public ConfigParameterException(ErrorType errorType) {
		super(errorType.name());
		this.errorType = errorType;
	}

	public ConfigParameterException(ErrorType errorType, Throwable cause) {
		super(errorType.name(), cause);
		this.errorType = errorType;
	}

	public ErrorType getErrorType() {
		return errorType;
	}
}
