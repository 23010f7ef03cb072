/*
 * Stores service descriptions per module name and resolves a header to a service instance.
 * getService handles only headers of the class given as the first type argument in the subclass
 * declaration; for any other header it returns null. Among the header's module services, it
 * returns the instance of the first whose interface type is the header's service type.
 */
package com.drarenor.app.container;

import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.service.DWService;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DWAbstractServiceRepository<H extends DWHeader> implements DWServiceRepository, DWServiceRegistry {

	Map<String, List<DWServiceInfo>> serviceMap = new HashMap<>();



	private Class<H> acceptableHeaderClass;

	/**
	 *  取得參數 H 型別
	 */
	public DWAbstractServiceRepository() {
		// Needs a subclass declared with a concrete type argument. Otherwise the generic
		// superclass is not parameterized and the cast fails.
		ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
		this.acceptableHeaderClass = (Class<H>) genericSuperclass.getActualTypeArguments()[0];
	}


	/**
	 * @desc 依群組逐一註冊服務
	 * @param services
	 */
	@Override
	public void register(Map<String, List<DWServiceInfo>> services) {
		Objects.requireNonNull(services);
		services.entrySet().forEach(item -> register(item.getKey(), item.getValue()));
	}

	@Override
	public void register(String groupName, List<DWServiceInfo> services) {
		// Replaces any earlier list for the group, without logging. The list is stored as given.
		this.serviceMap.put(groupName, services);
	}

	@Override
	public DWService getService(DWHeader header, DWMethod method) throws Exception {
		if(!accept(header)) return null;
		// Services are looked up by the header's module name, so it must equal the group name used
		// at registration.
		List<DWServiceInfo> serviceList = this.serviceMap.get(header.getModuleName());
		if(serviceList == null) return null;
		DWServiceInfo serviceInfo = serviceList.stream()
											   .filter(s -> s.getInterfaceType() == header.getServiceType())
											   .findFirst()
											   .orElse(null);
		return serviceInfo == null ? null : serviceInfo.getInstance();
	}

	@Override
	public Map<String, List<DWServiceInfo>> getServiceInfos() {
		return this.serviceMap;
	}

	@Override
	public List<DWServiceInfo> getServiceInfos(String moduleName) {
		return this.serviceMap.containsKey(moduleName) ? this.serviceMap.get(moduleName) : Collections.emptyList();
	}

	@Override
	public DWServiceInfo getServiceInfo(String moduleName, String serviceName) {
		List<DWServiceInfo> serviceList = getServiceInfos(moduleName);
		return serviceList.stream()
				.filter(s -> s.getInterfaceType().getSimpleName().equals(serviceName))
				.findFirst()
				.orElse(null);
	}

	protected boolean accept(DWHeader header) {
		return acceptableHeaderClass.isInstance(header);
	}

	@Override
	public void refresh(String moduleName) throws Exception {
	}
}
