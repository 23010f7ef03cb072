/*
 * Describes one service by module, interface and implementation class and builds its instance
 * lazily through a static DWServiceBuilder, which setServiceBuilder must install before the first
 * getInstance call. When building throws anything, a proxy that throws on every call takes the
 * instance's place.
 */
package com.drarenor.app.module;

import com.drarenor.app.service.DWService;
import com.drarenor.app.service.DWServiceBuilder;

import java.lang.reflect.Proxy;

public class DWServiceInfo {
	private static DWServiceBuilder builder;
	
	public static void setServiceBuilder(DWServiceBuilder builder) {
		DWServiceInfo.builder = builder;
	}
	private String moduleName = null;
	/**
	 * 服務介面的Class
	 */
	private Class<?> interfaceType = null;
	/**
	 * 服務實作的Class
	 */
	private Class<?> implementationType;
	/**
	 * DWService Object
	 */
	private DWService instance;
	
	public DWServiceInfo(String moduleName, Class<?> interfaceType, Class<?> implementationType) {
		this.moduleName = moduleName;
		this.interfaceType = interfaceType;
		this.implementationType = implementationType;
	}
	
	/**
	 * 提供ModuleName
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * 提供服務介面的Class
	 * @return the interfaceType
	 */
	public Class<?> getInterfaceType() {
		return interfaceType;
	}
	/**
	 * 提供服務實作的Class
	 * @return the implementationType
	 */
	public Class<?> getImplementationType() {
		return implementationType;
	}
	/**
	 * 取得服務實作Object
	 * @return the instance
	 * @throws Exception 
	 */
	public DWService getInstance() throws Exception {
		// The first result, real or proxy, is cached, so a failed build is not retried; a missing
		// builder throws before anything is cached, so a later call tries again.
		if (this.instance == null) {
			this.instance = DWServiceInfo.createInstance(this, this.moduleName);
		}
		return instance;
	}
	
	/**
	 * 透過ClassName與ModuleName產生其對應的Service物件，建立失敗時回傳暫停服務的代理物件
	 * @param serviceInfo
	 * @param groupName
	 * @return DWService
	 * @throws Exception 
	 */
	private static DWService createInstance(DWServiceInfo serviceInfo, String groupName) throws Exception {
		DWService instance = null;
		
		Class<?> implementationType = serviceInfo.getImplementationType();
		if (DWServiceInfo.builder != null) {
			try {
				// The module name is passed as the builder's group name.
				instance = (DWService)(DWServiceInfo.builder.build(implementationType, groupName));
			} catch(Throwable e) {
				instance = createMockService(serviceInfo, e);
			}
		} else {
			throw new IllegalAccessException("Global DWServiceBuilder has not been set yet!");
		}		
		return instance;
	}
	
	private static DWService createMockService(DWServiceInfo serviceInfo, Throwable e) {
		// The proxy is defined in the interface's loader, so DWService and
		// DWModuleSusspendedService must also be visible from it, and the interface must not be
		// one of those two, since Proxy rejects repeated interfaces.
		ClassLoader cl = serviceInfo.getInterfaceType().getClassLoader();
		Class<?> mainInterface = serviceInfo.getInterfaceType();
		Class<?>[] interfaces = new Class<?>[] {mainInterface, DWService.class, DWModuleSusspendedService.class};
		return (DWService) Proxy.newProxyInstance(cl, interfaces, 
			new DWModuleSusspendedInvocationHandler(serviceInfo, e));
	}
}
