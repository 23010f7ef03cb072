/*
 * Code 11007. Only parameter names appear, joined with ", ", so demo/Calculator/add with names a
 * and b gives "Method 'demo.Calculator.add' with parameters (a, b) does not allow anonymous
 * invocation."
 */
package com.drarenor.app.container.exceptions;

import com.drarenor.app.container.DWParameters;

/**
 * <p>
 * Method '{}.{}.{}' with parameters ({}) does not allow anonymous invocation.
 * </p>
 */
public class DWMethodNotAllowAnonymousException extends DWException {

	private static final String ERROR_CODE = "11007";

	private static final String DEFAULT_MESSAGE = "Method '%s.%s.%s' with parameters (%s) does not allow anonymous invocation.";

	public DWMethodNotAllowAnonymousException(String groupName, String serviceName, String methodName, DWParameters parameters) {
		super(ERROR_CODE, String.format(DEFAULT_MESSAGE, groupName, serviceName, methodName, String.join(", ", parameters.getNames())), null,
				new String[] {groupName, serviceName, methodName, String.join(", ", parameters.getNames())});
	}
}
