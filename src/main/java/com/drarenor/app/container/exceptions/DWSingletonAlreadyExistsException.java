/*
 * Unchecked, code 11008. The message names the singleton's runtime class, and a null singleton
 * throws NullPointerException from getClass.
 */
package com.drarenor.app.container.exceptions;

/**
 * <p>
 * Singleton of '{}' already exists.
 * </p>
 */
public class DWSingletonAlreadyExistsException extends DWRuntimeException {

	private static final String ERROR_CODE = "11008";

	private static final String DEFAULT_MESSAGE = "Singleton of '%s' already exists.";

	public DWSingletonAlreadyExistsException(Object singleton) {
		super(ERROR_CODE, DEFAULT_MESSAGE, null, new String[] {singleton.getClass().getName()});
	}
}
