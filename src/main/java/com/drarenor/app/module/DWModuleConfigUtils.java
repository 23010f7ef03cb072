package com.drarenor.app.module;

import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

/**
 * 個別Module讀取模板
 */
public class DWModuleConfigUtils extends PropertyPlaceholderConfigurer {

	
	/**
	 * properties名稱
	 */
	private static final String MODULE_CONFIG_PROPERTIES = "module";
	
	/**
	 * 取得目前Module的相關設定值
	 * @param key 指定key
	 * @return String 但前Module的目標設定值
	 */
	public static String getCurrentModuleProperty(String key) {
		// Reads the "module" properties through the customization, industry and application
		// lookup.
		return getCurrentModuleProperty(key, null);
	}
	
	/**
	 * 取得目前Module的相關設定值
	 * @param key
	 * @param defaultValue
	 * @return String 但前Module的目標設定值
	 */
	public static String getCurrentModuleProperty(String key, String defaultValue) {
		String moduleName = DWModuleClassLoader.getCurrentModuleName();
		return getProperty(moduleName, key, defaultValue);
	}
	
	/**
	 * 取得目標Module的相關設定值
	 * @param moduleName 指定ModuleName
	 * @param key 指定key
	 * @return String 目標Module的目標設定值
	 */
	public static String getProperty(String moduleName, String key) {
		return getProperty(moduleName, key, null);
	}
	
	/**
	 * 取得目標Module的相關設定值
	 * @param moduleName
	 * @param key
	 * @param defaultValue
	 * @return String 目標Module的目標設定值
	 */
	public static String getProperty(String moduleName, String key, String defaultValue) {
		return DWModulePropertiesUtils.getProperty(MODULE_CONFIG_PROPERTIES, moduleName, key, defaultValue);
	}


	/*
	 * 以目前Module的設定值解析placeholder
	 * @see org.springframework.beans.factory.config.PropertyPlaceholderConfigurer#resolvePlaceholder(java.lang.String, java.util.Properties)  
	 */
	@Override
	protected String resolvePlaceholder(String placeholder, Properties props) {
		// Ignores the Properties passed by Spring and reads from the module bound to the current
		// thread. A null result leaves the placeholder unresolved for Spring.
		String moduleName = DWModuleClassLoader.getCurrentModuleName();
		return getProperty(moduleName, placeholder);
	}
}
