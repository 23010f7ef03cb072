/*
 * Holds one application-wide Spring ApplicationContext in a static field; getContext returns null
 * until setContext is called, and a later call replaces it.
 */
package com.drarenor.app.common;

import org.springframework.context.ApplicationContext;

/**
 * 應用程序的 Spring Context
 */
public class DWApplicationSpringUtils {

	private static ApplicationContext context;

	DWApplicationSpringUtils() {
	}

	public static ApplicationContext getContext() {
		return context;
	}

	/**
	 * 由應用程序於其 Spring Context 建立後設定
	 */
	public static void setContext(ApplicationContext context) {
		DWApplicationSpringUtils.context = context;
	}
}
