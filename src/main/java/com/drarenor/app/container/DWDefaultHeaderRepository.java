/*
 * Resolves a group/service/method location to a DWTargetAPI from headers kept by the base
 * repository, choosing among same-named methods by parameter names.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWSimpleServiceLocationInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 以配置名、服务名、方法名与参数名定位服务方法的标头仓库
 */
public class DWDefaultHeaderRepository extends DWAbstractHeaderRepository<DWHeader, DWSimpleServiceLocationInfo> {

	@Override
	protected DWTargetAPI searchAPI(DWSimpleServiceLocationInfo locationInfo) {
		// An unknown group or service yields null rather than an exception.
		DWHeader header = getHeader(locationInfo.getGroup(), locationInfo.getServiceName());
		if (header == null) {
			return null;
		}
		Map<String, List<DWMethod>> methodMap = header.getDWMethods();
		// Every added match processor runs on this map, in order, before selection, so a processor
		// can alter the candidate list.
		matchProcessors.forEach(p -> p.process(methodMap, locationInfo));
		// 同名方法中第一个参数名吻合者
		return methodMap.getOrDefault(locationInfo.getMethodName(), Collections.emptyList()).stream()
				.filter(m -> m.isMatch(locationInfo.getParameters()))
				.findFirst()
				.map(m -> new DWTargetAPI(header, m))
				.orElse(null);
	}

	@Override
	protected void afterRegister(String groupName, List<DWHeader> headers, List<DWHeader> oldHeaders) {
	}
}
