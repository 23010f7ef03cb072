/*
 * For one group, wraps every interface class in its own DWHeader and hands the whole list to
 * registerHeader. Implementation infos go unchanged to registerService. Both helpers belong to the
 * base class, which holds the two registries given to the constructor.
 */
package com.drarenor.app.container;

import com.drarenor.app.module.DWServiceInfo;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 每个服务接口注册一个标头, 服务实作注册至服务仓库
 */
public class DWDefaultServiceDefinitionParser extends DWAbstractServiceDefinitionParser<DWHeader> {

	public DWDefaultServiceDefinitionParser(DWHeaderRegistry<DWHeader> headerRepository,
			DWServiceRegistry serviceRepository) {
		super(headerRepository, serviceRepository);
	}

	@Override
	public void parseInterface(String groupName, List<Class<?>> interfaceClassList) {
		registerHeader(groupName, interfaceClassList.stream()
				.map(type -> new DWHeader(groupName, type))
				.collect(Collectors.toList()));
	}

	@Override
	public void parseImplementation(String groupName, List<DWServiceInfo> implementationClassList) {
		registerService(groupName, implementationClassList);
	}
}
