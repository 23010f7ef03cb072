/*
 * Builds services against a Spring context chosen per module. The module name comes from the class
 * loader of the service, or of the class itself when a Class is passed, and is handed with the
 * service to the inherited two-argument build. For a group name, getApplicationContext prefers
 * that module's context and falls back to the application-wide one.
 */
package com.drarenor.app.module.spring;

import com.drarenor.app.common.DWApplicationSpringUtils;
import com.drarenor.app.module.DWModuleClassLoader;
import com.drarenor.app.service.DWAbstractApplicationContextServiceBuilder;
import com.drarenor.app.service.DWServiceBeanNameGenerator;

import org.springframework.context.ApplicationContext;

public class DWSpringServiceBuilder extends DWAbstractApplicationContextServiceBuilder {

	public DWSpringServiceBuilder(DWServiceBeanNameGenerator dwServiceBeanNameGenerator) {
		super(dwServiceBeanNameGenerator);
	}

	public DWSpringServiceBuilder(boolean useTypeBasedBeanLookup, DWServiceBeanNameGenerator dwServiceBeanNameGenerator) {
		super(useTypeBasedBeanLookup,dwServiceBeanNameGenerator);
	}

    @Override
    protected ApplicationContext getApplicationContext(Object service, String groupName){
        // When no module context is found for the group, the application-wide context is returned
        // instead.
        ApplicationContext applicationContext = DWModuleSpringUtils.getModuleSpringContext(groupName);
        if (applicationContext == null){
            applicationContext = DWApplicationSpringUtils.getContext();
        }
        return applicationContext;
    }

	public Object build(Object service) throws Exception {
		
		// Returning early avoids getModuleName dereferencing a null service.
		if (service == null){
		    return null;
        }

		return this.build(service, getModuleName(service));
	}

	private String getModuleName(Object service){
		ClassLoader classloader = null;		
		// A Class argument uses its own loader, because the loader of java.lang.Class is the
		// bootstrap loader (null) and would name no module.
		if (service instanceof Class) {
			classloader = ((Class<?>) service).getClassLoader();
		} else {
			classloader = service.getClass().getClassLoader();
		}

		return DWModuleClassLoader.getModuleName(classloader);
	}	
}
