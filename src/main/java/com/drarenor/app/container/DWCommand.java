/*
 * Plain carrier of module, service and method names plus a parameter map, all set once in the
 * constructor.
 */
package com.drarenor.app.container;

import java.util.Map;

/**
 * 服务指令
 */
public class DWCommand {

	private String moduleName;
	private String serviceName;
	private String methodName;
	private Map<String, Object> parameters;

	/**
	 * 服务指令
	 * @param moduleName 配置名
	 * @param serviceName 服务名
	 * @param methodName 服务方法名
	 * @param parameters 服务方法参数
	 */
	public DWCommand(String moduleName, String serviceName, String methodName, Map<String, Object> parameters) {
		this.moduleName = moduleName;
		this.serviceName = serviceName;
		this.methodName = methodName;
		// The map is stored by reference, so later changes made by the caller show through
		// getParameters.
		this.parameters = parameters;
	}

	public String getModuleName() {
		return this.moduleName;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public Map<String, Object> getParameters() {
		return this.parameters;
	}
}
