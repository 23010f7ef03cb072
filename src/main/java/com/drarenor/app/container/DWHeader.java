/*
 * Identifies a service by module name, service name and service type, all required and fixed after
 * construction. equals and hashCode use all three, so headers work as map keys and in list
 * lookups. getDWMethods reflects over the type's public methods on every call and wraps each one
 * through createDWMethod.
 */
package com.drarenor.app.container;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 *  服务标头,服务模块中的每个服务皆拥有唯一的一份Header
 */
public class DWHeader {

	public DWHeader(String groupName, Class<?> serviceType) {
		// The service name defaults to the type's simple name; for example, a type OrderService
		// gives "OrderService".
		this(groupName, serviceType.getSimpleName(), serviceType);
	}
	
	public DWHeader(String moduleName, String serviceName, Class<?> serviceType) {
		if (moduleName == null)
			throw new IllegalArgumentException();
		if (serviceName == null)
			throw new IllegalArgumentException();
		if (serviceType == null)
			throw new IllegalArgumentException();
				
		// The fields' null initializers run before this body, so these assignments stick even
		// though the fields are declared further down.
		this.moduleName = moduleName;
		this.serviceName = serviceName;
		this.serviceType = serviceType;
	}
	
	// 模块(组件)名称
	private String moduleName = null;
	
	public String getModuleName() {
		return this.moduleName;
	}	
	
	
	// 服务(组件服务)名称
	private String serviceName = null;
	
	public String getServiceName() {
		return this.serviceName;
	}
	
	// 服务类型
	private Class<?> serviceType = null;
	
	public Class<?> getServiceType() {
		return this.serviceType;
	}
	
	/**
     * 判断标头是否等于另一个标头
     * @param comparedObject 欲比对的标头
     * @return 是否相等
     */
	@Override
	public boolean equals(Object comparedObject) {
		// instanceof also rejects null.
		if (!(comparedObject instanceof DWHeader))
			return false;
		
		DWHeader comparedHeader = (DWHeader)comparedObject;
		
		return (this.moduleName.equals(comparedHeader.moduleName) &&
				this.serviceName.equals(comparedHeader.serviceName) &&
				this.serviceType.equals(comparedHeader.serviceType));
	}
	
    /**
     * 取得标头的HashCode
     * @return HashCode
     */
	@Override
	public int hashCode() {
		return Objects.hash(this.moduleName, this.serviceName, this.serviceType);
	}
	
	/**
     * 取得服务所有方法
     * @return 服务方法Map(mapKey=方法名, mapValue=服务方法) 
     */
	public Map<String, List<DWMethod>> getDWMethods() {
		// Builds a new map on every call. Keys are method names, and each list holds every public
		// overload of that name, inherited ones included.
		Map<String, List<DWMethod>> dwMethods = new HashMap<String, List<DWMethod>>();
		
		// Get Method List
		Method[] methodList = getServiceType().getMethods();
		if (methodList == null) throw new IllegalStateException();
		
		// Convert DWMethod List
		for(Method method : methodList) {
			List<DWMethod> methods = dwMethods.get(method.getName());
			if(methods == null) {
				methods = new ArrayList<>();
				dwMethods.put(method.getName(), methods);
			}
			methods.add(createDWMethod(method));
		}
		
		return dwMethods;
	}
	
	/**
     * 产生服务方法
     * @param method 原始服务方法
     * @return 服务方法
     */
	protected DWMethod createDWMethod(Method method) {
		// A subclass can override this to supply its own DWMethod subtype for every method listed.
		return new DWMethod(method);
	}
}
