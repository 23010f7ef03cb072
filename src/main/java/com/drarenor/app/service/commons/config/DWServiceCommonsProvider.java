/*
 * Holds the commons group's service interfaces and implementation records in two maps keyed by
 * group name, and hands them out through the DWServiceInfoProvider lookups. The maps come either
 * from the two-argument constructor or from the setters after the no-argument one. Group lookups
 * need both maps set first, since the no-argument constructor leaves them null.
 */
package com.drarenor.app.service.commons.config;

import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.service.DWServiceInfoProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Commons Service提供者。
 * 
 * 註冊Commons Service介面與實作。
 * </pre>
 *
 */
public class DWServiceCommonsProvider implements DWServiceInfoProvider {
	/**
	 * 儲存Commons Service介面，Key：各群組名稱，Value：介面Class。
	 */
	private Map<String, List<Class<?>>> interfaceServices;
	
	/**
	 * 儲存Commons Service介面實作，Key：各群組名稱，Value：介面實作資料列表。
	 */
	private Map<String, List<DWServiceInfo>> implementServices;
	
	public DWServiceCommonsProvider(Map<String, List<Class<?>>> interfaceServices, Map<String, List<DWServiceInfo>> implementServices) {
		this.interfaceServices = interfaceServices;
		this.implementServices = implementServices;
	}

	public DWServiceCommonsProvider() {

	}

	public Map<String, List<Class<?>>> getInterfaceServices() {
		return interfaceServices;
	}

	public void setInterfaceServices(Map<String, List<Class<?>>> interfaceServices) {
		this.interfaceServices = interfaceServices;
	}

	public Map<String, List<DWServiceInfo>> getImplementServices() {
		return implementServices;
	}

	public void setImplementServices(Map<String, List<DWServiceInfo>> implementServices) {
		this.implementServices = implementServices;
	}

	@Override
	public Map<String, List<Class<?>>> getInterfaces() {
		return interfaceServices;
	}

	@Override
	public List<Class<?>> getInterfaces(String groupName) {
		// Returns the stored list itself, not a copy. An unknown group gives the shared immutable
		// empty list, so callers must not add to the result.
		return interfaceServices.getOrDefault(groupName, Collections.emptyList());
	}

	@Override
	public Map<String, List<DWServiceInfo>> getImplementationInfos() {
		return implementServices;
	}

	@Override
	public List<DWServiceInfo> getImplementationInfos(String groupName) {
		return implementServices.getOrDefault(groupName, Collections.emptyList());
	}
}
