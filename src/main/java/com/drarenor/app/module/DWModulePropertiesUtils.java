package com.drarenor.app.module;

import com.drarenor.app.common.DWPropertiesUtils;

public class DWModulePropertiesUtils {
	/**
	 * Package-private constructor; the members are meant to be used statically.
	 */
	DWModulePropertiesUtils(){}
	
	/**
	 * 取得目前Module的相關設定值
	 * @param propertiesName
	 * @param key
	 */
	public static String getCurrentModuleProperty(String propertiesName, String key) {
		return getCurrentModuleProperty(propertiesName, key, null);
	}
	
	/**
	 * 取得目前Module的相關設定值
	 * @param propertiesName
	 * @param key
	 * @param defaultValue
	 */
	public static String getCurrentModuleProperty(String propertiesName, String key, String defaultValue) {
		// The module name is null when no module is bound to this thread.
		String moduleName = DWModuleClassLoader.getCurrentModuleName();
		return getProperty(propertiesName, moduleName, key, defaultValue);
	}
	
	
	/**
	 * 取得目標Module的相關設定值
	 * @param propertiesName
	 * @param moduleName
	 * @param key
	 */
	public static String getProperty(String propertiesName, String moduleName, String key) {
		return getProperty(propertiesName, moduleName, key, null);
	}
	
	/**
	 * 讀取個別Module的設定值，依序查找:
	 * 1.客開類型
	 * 2.產業類型
	 * 3.應用類型
	 * 皆無則回傳預設值
	 * @param propertiesName
	 * @param moduleName
	 * @param key
	 * @param defaultValue
	 * @return String
	 */
	public static String getProperty(String propertiesName, String moduleName, String key, String defaultValue) {
		// The first non-null value wins: customization, then industry, then application. An empty
		// string counts as found. defaultValue is returned only when all three are null.
		// 先從客開的設定去取得指定的屬性值
		String searchValue = DWPropertiesUtils.getCustomizationModuleProperty(propertiesName, moduleName, key);
		if (searchValue != null) {
			return searchValue;
		}
		
		searchValue = DWPropertiesUtils.getIndustryModuleProperty(propertiesName, moduleName, key);
		if (searchValue != null) {
			return searchValue;
		}
		
		searchValue = DWPropertiesUtils.getApplicationModuleProperty(propertiesName, moduleName, key);
		if (searchValue != null) {
			return searchValue;
		}
		
		return defaultValue;
	}
}
