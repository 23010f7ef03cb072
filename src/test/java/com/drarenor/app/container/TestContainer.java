/*
 * Builds a DWContainerContext from the library's repositories and parsers for tests. add collects
 * interface and implementation classes per group. start creates the default and EAI header
 * repositories, a service repository, the definition parsers and the processor, then refreshes the
 * container. The maps are handed to the provider as they are, so a group added after start takes
 * effect on a later refresh of that group. parameters builds a DWDefaultParameters from name and
 * value pairs.
 */
package com.drarenor.app.container;

import com.drarenor.app.container.properties.ServiceGroupProperties;
import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.module.spring.DWSpringServiceBuilder;
import com.drarenor.app.service.DWDefaultServiceProcessor;
import com.drarenor.app.service.DWServiceDefaultBeanNameGenerator;
import com.drarenor.app.service.commons.config.DWServiceCommonsProvider;
import com.drarenor.app.service.eai.DWEAIHeaderRepository;
import com.drarenor.app.service.eai.DWEAIServiceDefinitionParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Joins the library's classes as the README example does; the tests add only their own services.
 */
public class TestContainer {

	/**
	 * Keyed by group name. Each group's lists keep their entries in the order of the add calls.
	 */
	public final Map<String, List<Class<?>>> interfaces = new HashMap<>();
	public final Map<String, List<DWServiceInfo>> implementations = new HashMap<>();

	/** Adds a service to the provider's maps (by reference, so later additions are seen by refresh(group)). */
	public TestContainer add(String group, Class<?> interfaceType, Class<?> implementationType) {
		interfaces.computeIfAbsent(group, g -> new ArrayList<>()).add(interfaceType);
		implementations.computeIfAbsent(group, g -> new ArrayList<>())
				.add(new DWServiceInfo(group, interfaceType, implementationType));
		return this;
	}

	public DWContainerContext start(List<ServiceGroupProperties> groupProperties) {
		DWDefaultHeaderRepository defaultHeaders = new DWDefaultHeaderRepository();
		// Lets default headers match a call by its full set of parameter names, which is how the
		// hello overloads are told apart.
		defaultHeaders.addMatchProcessor(new DWFullParametersMatchProcessor());
		DWEAIHeaderRepository eaiHeaders = new DWEAIHeaderRepository();
		// The group properties, such as fallback lists, go to the repository list. Default headers
		// are added before EAI headers.
		DWHeaderRepositoryList headers = new DWHeaderRepositoryList(groupProperties);
		headers.addRepository(defaultHeaders);
		headers.addRepository(eaiHeaders);
		DWDefaultServiceRepository services = new DWDefaultServiceRepository();
		DWDefaultServiceProcessor processor = new DWDefaultServiceProcessor(List.of(
				new DWDefaultServiceDefinitionParser(defaultHeaders, services),
				new DWEAIServiceDefinitionParser(eaiHeaders)),
				new DWServiceCommonsProvider(interfaces, implementations));
		// A static setter, so every start replaces the builder used by all DWServiceInfo
		// instances.
		DWServiceInfo.setServiceBuilder(new DWSpringServiceBuilder(new DWServiceDefaultBeanNameGenerator()));
		// Group invocation is the only invocation processor installed.
		DWContainerContext container = new DWContainerContext(headers, services,
				new DWServiceInvocationProcessor[] {new DWGroupServiceInvocationProcessor()}, processor);
		// Registers every group known at this point. A group added later needs refresh with its
		// name.
		container.refresh();
		return container;
	}

	/**
	 * Expects an even count of String names alternating with values. A name that is not a String
	 * fails the cast, and an odd count reads past the array.
	 */
	public static DWDefaultParameters parameters(Object... namesAndValues) {
		DWDefaultParameters parameters = new DWDefaultParameters();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			parameters.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return parameters;
	}
}
