/*
 * Static map from group name to that module's Spring ApplicationContext. A lookup returns null for
 * an unregistered group, and registering a group again replaces its earlier context.
 */
package com.drarenor.app.module.spring;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 各模組的 Spring Context
 */
public class DWModuleSpringUtils {

	private static final Map<String, ApplicationContext> moduleSpringContexts = new HashMap<>();

	DWModuleSpringUtils() {
	}

	public static ApplicationContext getModuleSpringContext(String groupName) {
		return moduleSpringContexts.get(groupName);
	}

	/**
	 * 由模組載入時註冊其 Spring Context
	 */
	public static void setModuleSpringContext(String groupName, ApplicationContext context) {
		moduleSpringContexts.put(groupName, context);
	}
}
