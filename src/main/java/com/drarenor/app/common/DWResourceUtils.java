/*
 * Resolves <root>/<layer>/module/<m>/conf/<resourceName> for the customization, industry or
 * application layer through DWPathUtils. It returns either the File or the file's whole content
 * decoded as UTF-8, and the String variants return null when the file is absent.
 */
package com.drarenor.app.common;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 讀取客開、產業、應用各層模組配置目錄下的檔案
 */
public class DWResourceUtils {

	DWResourceUtils() {
	}

	public static File getCustomizationModuleResource(String resourceName, String moduleName) {
		return getModuleResource(DWPathUtils.CUSTOMIZATION, resourceName, moduleName);
	}

	public static File getIndustryModuleResource(String resourceName, String moduleName) {
		return getModuleResource(DWPathUtils.INDUSTRY, resourceName, moduleName);
	}

	public static File getApplicationModuleResource(String resourceName, String moduleName) {
		return getModuleResource(DWPathUtils.APPLICATION, resourceName, moduleName);
	}

	public static String getCustomizationModuleResourceString(String resourceName, String moduleName) {
		return readString(getCustomizationModuleResource(resourceName, moduleName));
	}

	public static String getIndustryModuleResourceString(String resourceName, String moduleName) {
		return readString(getIndustryModuleResource(resourceName, moduleName));
	}

	public static String getApplicationModuleResourceString(String resourceName, String moduleName) {
		return readString(getApplicationModuleResource(resourceName, moduleName));
	}

	/**
	 * 回傳該層的檔案, 不論其是否存在
	 */
	static File getModuleResource(String layer, String resourceName, String moduleName) {
		// For example, layer industry, module m1 and resource a.json give
		// <root>/industry/module/m1/conf/a.json.
		return new File(DWPathUtils.getModuleConfDirectory(layer, moduleName), resourceName);
	}

	private static String readString(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			// The whole file is loaded into memory. A path that exists but is a directory makes
			// readAllBytes throw, which arrives as UncheckedIOException.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
