/*
 * Code 11004. The constructor takes the group first but the message names the service first, so
 * ("demo", "Calculator") gives "Header of service 'Calculator' was not found in group 'demo'."
 */
package com.drarenor.app.container.exceptions;

/**
 * <p>
 * Header of service '{}' was not found in group '{}'.
 * </p>
 */
public class DWHeaderNotFoundException extends DWException {

	private static final String ERROR_CODE = "11004";

	private static final String DEFAULT_MESSAGE = "Header of service '%s' was not found in group '%s'.";

	public DWHeaderNotFoundException(String groupName, String serviceName) {
		super(ERROR_CODE, String.format(DEFAULT_MESSAGE, serviceName, groupName), null, new String[] {serviceName, groupName});
	}
}
