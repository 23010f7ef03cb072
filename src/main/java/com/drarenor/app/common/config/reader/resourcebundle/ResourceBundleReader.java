package com.drarenor.app.common.config.reader.resourcebundle;

import com.drarenor.app.resource.IDWI18nPropertiesReader;

import java.util.Locale;

/**
 * Per-layer lookups of localized strings, formatted with the given pattern arguments.
 */
public interface ResourceBundleReader extends IDWI18nPropertiesReader {
	/**
	 * 取得平台 locale 層級的配置
	 * @param baseName 檔案名稱
	 * @param key 查找值的配置
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getPlatformString(String baseName, String key, Object... patternArguments);
	
	/**
	 * 取得應用 locale 層級的配置
	 * @param baseName 檔案名稱
	 * @param key 查找值的配置
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getApplicationString(String baseName,  String key, Object... patternArguments);
	
	/**
	 * 取得模組 locale 層級的配置
	 * @param moduleName 模組名稱
	 * @param baseName 檔案名稱
	 * @param key 查找值的配置
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getModuleString(String moduleName, String baseName, String key, Object... patternArguments);
	
	/**
	 * 取得模組，應用，平台的 locale 層級的配置
	 * @param cl 各層級別的 classloader
	 * @param locale locale物件
	 * @param key 查找值的配置鍵值
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getString(ClassLoader cl, String resourceBaseName, Locale locale, String key, Object... patternArguments);
}
