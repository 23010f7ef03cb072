/*
 * Classifies a configuration directory path as application, application module, platform or
 * platform module, and records the file name to look up. The remote group reader then chooses its
 * key from this.
 */
package com.drarenor.app.common.config.remote;

import com.drarenor.app.common.DWPathUtils;
import com.drarenor.app.common.config.ConfigType;

import java.io.File;

public class ConfigInfo {
	private ConfigType configType = null;
	private String fileNameWithoutExtension = null;
	private String modifiedFileName = null;

	public ConfigType getConfigType() {
		return configType;
	}

	public void setConfigType(ConfigType configType) {
		this.configType = configType;
	}

	public String getFileNameWithoutExtension() {
		return fileNameWithoutExtension;
	}

	public void setFileNameWithoutExtension(String fileNameWithoutExtension) {
		this.fileNameWithoutExtension = fileNameWithoutExtension;
	}

	public String getModifiedFileName() {
		return modifiedFileName;
	}

	public void setModifiedFileName(String modifiedFileName) {
		this.modifiedFileName = modifiedFileName;
	}

	public static ConfigInfo get(String path, String fileNameWithoutExtension) {
		ConfigInfo configInfo = new ConfigInfo();
		configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);

		// Paths containing industry or customization are excluded entirely: callers get null,
		// which GroupReader turns into empty Properties.
		if (path.contains("industry") || path.contains("customization")) {
			return null;
		}

		// 應用層 (狀況一)
		if (DWPathUtils.isApplicationConfPath(path)) {
			configInfo.setModifiedFileName(fileNameWithoutExtension);
			configInfo.setConfigType(ConfigType.APPLICATION);
		}
		// 應用模組層 (狀況二)
		else if (DWPathUtils.isApplicationModuleConfPath(path)) {
			String module = path.replace(DWPathUtils.getApplicationModulePath() + File.separator, "")
					.replace(File.separator + "conf", "");
			configInfo.setModifiedFileName(module + "." + fileNameWithoutExtension);
			configInfo.setConfigType(ConfigType.MODULE);
		}
		// 平台層 (狀況三)
		else if (DWPathUtils.isPlatformConfPath(path)) {
			configInfo.setModifiedFileName(fileNameWithoutExtension);
			configInfo.setConfigType(ConfigType.PLATFORM);
		}
		// 平台模組層 (狀況四)
		else if (DWPathUtils.isPlatformModuleConfPath(path)) {
			String module = path.replace(DWPathUtils.getPlatformModulePath() + File.separator, "")
					.replace(File.separator + "conf", "");
			configInfo.setModifiedFileName(module + "." + fileNameWithoutExtension);
			// Platform modules share the PLATFORM type; only the module-prefixed name tells them
			// apart from the platform layer.
			configInfo.setConfigType(ConfigType.PLATFORM);
		}

		// When no branch matched, the type and modified name stay null while the file name is
		// still set.
		return configInfo;
	}
}
