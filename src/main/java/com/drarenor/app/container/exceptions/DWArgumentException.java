package com.drarenor.app.container.exceptions;

/**
 * <p>
 * Argument '{}' is invalid: {}
 * </p>
 */
public class DWArgumentException extends DWException {

	private static final String ERROR_CODE = "11003";

	private static final String DEFAULT_MESSAGE = "Argument '%s' is invalid: %s";

	public DWArgumentException(String argumentName, String message) {
		super(ERROR_CODE, DEFAULT_MESSAGE, null, new String[] {argumentName, message});
	}
}
