package com.drarenor.app.common.config.reader.resourcebundle;

import com.drarenor.app.resource.IDWI18nPropertiesReader;

import java.util.Locale;

public interface GroupResourceBundleReader extends IDWI18nPropertiesReader {
	/**
	 * 取得應用 locale 層級的配置
	 * @param baseName 檔案名稱
	 * @param key 查找值的配置
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getGroupApplicationString(String baseName,  String key, Object... patternArguments);
	
	/**
	 * 取得模組 locale 層級的配置
	 * @param baseName 檔案名稱
	 * @param key 查找值的配置
	 * @param patternArguments 格式化參數
	 * @return 配置內容
	 */
	String getGroupModuleString(String baseName, String key, Object... patternArguments);
	
	/**
	 * The class loader picks the layer: platform, application or module. resourceBaseName is the
	 * file name before any locale suffix.
	 */
	String getGroupString(ClassLoader cl, String resourceBaseName, Locale locale, String key, Object... patternArguments);
}
