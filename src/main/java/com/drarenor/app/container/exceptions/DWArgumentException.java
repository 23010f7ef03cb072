/*
 * Error code 11003. For example, ("a", "not a number") gives "Argument 'a' is invalid: not a
 * number".
 */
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
		super(ERROR_CODE, String.format(DEFAULT_MESSAGE, argumentName, message), null, new String[] {argumentName, message});
	}
}
