/*
 * Maps an Extension to ConfigFileFormat by passing the constant's name, such as "YAML", to
 * ConfigFileFormat.fromString.
 */
package com.drarenor.app.common.config;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;

public class ExtensionUtils {

	ExtensionUtils() {
	}

	/**
	 * 轉換為配置中心的檔案格式
	 * @param extension 副檔名
	 * @return 檔案格式
	 */
	public static ConfigFileFormat toConfigFileFormat(Extension extension) {
		return ConfigFileFormat.fromString(extension.name());
	}
}
