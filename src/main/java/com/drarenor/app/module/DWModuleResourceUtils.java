package com.drarenor.app.module;

import com.drarenor.app.common.DWResourceUtils;

import java.io.File;

public class DWModuleResourceUtils {
	DWModuleResourceUtils(){}
	
	/**
	 * 取得目前Module設定檔的File
	 * @param resourceName
	 */
	public static File getCurrentModuleResource(String resourceName) {
		// Uses the module bound to the current thread, which is null if none was set.
		String moduleName = DWModuleClassLoader.getCurrentModuleName();
		return getResource(resourceName, moduleName);
	}
	
	/**
	 * 取得目前Module的相關設定值
	 * @param resourceName
	 */
	public static String getCurrentModuleResourceString(String resourceName) {
		String moduleName = DWModuleClassLoader.getCurrentModuleName();
		return getResourceString(resourceName, moduleName);
	}
	
	
	
	/**
	 * 讀取個別Module的設定檔案(File)，依序查找:
	 * 1.客開類型
	 * 2.產業類型
	 * 3.應用類型
	 * @param resourceName
	 * @param moduleName
	 */
	public static File getResource(String resourceName, String moduleName) {
		// Each lookup must return a File object, existing or not. The application layer's File is
		// returned even when it does not exist, so callers must check exists().
		//1.客開類型
		File result = DWResourceUtils.getCustomizationModuleResource(resourceName, moduleName);
		//2.產業類型
		if (!result.exists()) {
			result = DWResourceUtils.getIndustryModuleResource(resourceName, moduleName);
		}
		//3.應用類型
		if (!result.exists()) {
			result = DWResourceUtils.getApplicationModuleResource(resourceName, moduleName);
		}

		return result;
	}

	/**
	 * 讀取個別Module的設定值，依序查找:
	 * 1.客開類型
	 * 2.產業類型
	 * 3.應用類型
	 * @param resourceName
	 * @param moduleName
	 * @return String
	 */
	public static String getResourceString(String resourceName, String moduleName) {
		// Only null moves on to the next layer. An empty string ends the search.
		//1.客開類型
		String result = DWResourceUtils.getCustomizationModuleResourceString(resourceName, moduleName);
		
		//2.產業類型
		if (result == null) {
			result = DWResourceUtils.getIndustryModuleResourceString(resourceName, moduleName);
		}
		//3.應用類型
		if (result == null) {
			result = DWResourceUtils.getApplicationModuleResourceString(resourceName, moduleName);
		}
		
		return result;
	}	
}
