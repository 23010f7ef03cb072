/*
 * Code 11006. Parameter names are joined with ", " and no values are shown, so a single name x
 * gives "Method 'demo.Calculator.add' with parameters (x) was not found."
 */
package com.drarenor.app.container.exceptions;

import com.drarenor.app.container.DWParameters;

/**
 * <p>
 * Method '{}.{}.{}' with parameters ({}) was not found.
 * </p>
 */
public class DWMethodNotFoundException extends DWException {

	private static final String ERROR_CODE = "11006";

	private static final String DEFAULT_MESSAGE = "Method '%s.%s.%s' with parameters (%s) was not found.";

	public DWMethodNotFoundException(String groupName, String serviceName, String methodName, DWParameters parameters) {
		super(ERROR_CODE, String.format(DEFAULT_MESSAGE, groupName, serviceName, methodName, String.join(", ", parameters.getNames())), null,
				new String[] {groupName, serviceName, methodName, String.join(", ", parameters.getNames())});
	}
}
