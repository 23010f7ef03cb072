/*
 * Backs the proxy that DWServiceInfo builds when creating a service fails: every call, Object
 * methods such as toString included, throws a fresh DWServiceSusspendedException made from the
 * stored module name, interface name and failure, with a solution hint attached.
 */
package com.drarenor.app.module;

import com.drarenor.app.container.exceptions.DWServiceSusspendedException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DWModuleSusspendedInvocationHandler implements InvocationHandler {
	
	private String moduleName;
	private String serviceName;
	private Throwable cause;

	protected DWModuleSusspendedInvocationHandler(DWServiceInfo serviceInfo, Throwable cause) {
		super();
		this.moduleName = serviceInfo.getModuleName();
		this.serviceName = serviceInfo.getInterfaceType().getName();
		this.cause = cause;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		
		DWServiceSusspendedException exception = new DWServiceSusspendedException(this.moduleName, this.serviceName, this.cause);
		// 附上排除錯誤的解決方案說明
		exception.getInstructors().put("solution", "Find the error setting file, then fix it!");
		throw exception;
	}
}
