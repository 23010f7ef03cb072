/*
 * Code 11005. Arguments are swapped for the message, so ("demo", "Calculator") gives "Service
 * 'Calculator' was not found in group 'demo'."
 */
package com.drarenor.app.container.exceptions;

/**
 * <p>
 * Service '{}' was not found in group '{}'.
 * </p>
 */
public class DWServiceNotFoundException extends DWException {

	private static final String ERROR_CODE = "11005";

	private static final String DEFAULT_MESSAGE = "Service '%s' was not found in group '%s'.";

	public DWServiceNotFoundException(String groupName, String serviceName) {
		super(ERROR_CODE, String.format(DEFAULT_MESSAGE, serviceName, groupName), null, new String[] {serviceName, groupName});
	}
}
