/*
 * Looks up one key in <propertiesName>.properties inside a single layer's module conf directory.
 * Each layer is read on its own with no fallback to another layer, and the file is loaded afresh
 * on every call.
 */
package com.drarenor.app.common;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * 讀取客開、產業、應用各層模組配置目錄下 &lt;propertiesName&gt;.properties 的設定值
 */
public class DWPropertiesUtils {

	DWPropertiesUtils() {
	}

	public static String getCustomizationModuleProperty(String propertiesName, String moduleName, String key) {
		return getModuleProperty(DWPathUtils.CUSTOMIZATION, propertiesName, moduleName, key);
	}

	public static String getIndustryModuleProperty(String propertiesName, String moduleName, String key) {
		return getModuleProperty(DWPathUtils.INDUSTRY, propertiesName, moduleName, key);
	}

	public static String getApplicationModuleProperty(String propertiesName, String moduleName, String key) {
		return getModuleProperty(DWPathUtils.APPLICATION, propertiesName, moduleName, key);
	}

	/**
	 * 檔案或 key 不存在時回傳 null
	 */
	private static String getModuleProperty(String layer, String propertiesName, String moduleName, String key) {
		File file = DWResourceUtils.getModuleResource(layer, propertiesName + ".properties", moduleName);
		if (!file.exists()) {
			return null;
		}
		Properties properties = new Properties();
		// Reading through a UTF-8 Reader lets the file hold non-Latin text directly, whereas
		// Properties.load on a stream assumes ISO-8859-1.
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IOException e) {
			// Read failures surface unchecked, while a missing file gives null above.
			throw new UncheckedIOException(e);
		}
		return properties.getProperty(key);
	}
}
