/*
 * Builds configuration paths under a root directory and tests whether a path string is one of
 * them. The root comes from the app.root property or the working directory, re-read on every call.
 * Every result is a plain concatenation with File.separator.
 */
package com.drarenor.app.common;

import java.io.File;

/**
 * 應用程序根目錄下的配置目錄:
 * platform/conf, platform/module/&lt;m&gt;/conf, application/conf, application/module/&lt;m&gt;/conf,
 * industry/module/&lt;m&gt;/conf, customization/module/&lt;m&gt;/conf
 */
public class DWPathUtils {

	/**
	 * 指定應用程序根目錄的系統屬性, 未指定時為工作目錄
	 */
	public static final String ROOT_PATH_PROPERTY = "app.root";

	static final String PLATFORM = "platform";
	static final String APPLICATION = "application";
	static final String INDUSTRY = "industry";
	static final String CUSTOMIZATION = "customization";
	private static final String MODULE = "module";
	private static final String CONF = "conf";

	DWPathUtils() {
	}

	private static String getRootPath() {
		// getAbsolutePath resolves a relative app.root against the working directory. It does not
		// normalise "." or "..", so the comparisons below see such segments literally.
		return new File(System.getProperty(ROOT_PATH_PROPERTY, System.getProperty("user.dir"))).getAbsolutePath();
	}

	public static String getPlatformConfPath() {
		return getRootPath() + File.separator + PLATFORM + File.separator + CONF;
	}

	public static String getApplicationConfPath() {
		return getRootPath() + File.separator + APPLICATION + File.separator + CONF;
	}

	public static String getPlatformModulePath() {
		return getModulePath(PLATFORM);
	}

	public static String getApplicationModulePath() {
		return getModulePath(APPLICATION);
	}

	/**
	 * 取得某層模組的配置目錄, 如 &lt;root&gt;/industry/module/&lt;m&gt;/conf
	 */
	static File getModuleConfDirectory(String layer, String moduleName) {
		return new File(getModulePath(layer) + File.separator + moduleName + File.separator + CONF);
	}

	public static boolean isPlatformConfPath(String path) {
		// Exact string equality: a trailing separator or a difference in case makes an otherwise
		// equal path fail.
		return getPlatformConfPath().equals(path);
	}

	public static boolean isApplicationConfPath(String path) {
		return getApplicationConfPath().equals(path);
	}

	public static boolean isPlatformModuleConfPath(String path) {
		return isModuleConfPath(getPlatformModulePath(), path);
	}

	public static boolean isApplicationModuleConfPath(String path) {
		return isModuleConfPath(getApplicationModulePath(), path);
	}

	private static String getModulePath(String layer) {
		return getRootPath() + File.separator + layer + File.separator + MODULE;
	}

	/**
	 * path 是否為 &lt;modulePath&gt;/&lt;m&gt;/conf
	 */
	private static boolean isModuleConfPath(String modulePath, String path) {
		String prefix = modulePath + File.separator;
		String suffix = File.separator + CONF;
		// The length test requires at least one character between prefix and suffix. With
		// modulePath /r/platform/module, "/r/platform/module/conf" starts and ends correctly, but
		// prefix and suffix overlap, and without this check substring would get a start past its
		// end.
		if (!path.startsWith(prefix) || !path.endsWith(suffix) || path.length() <= prefix.length() + suffix.length()) {
			return false;
		}
		String moduleName = path.substring(prefix.length(), path.length() - suffix.length());
		// Only one path segment counts as a module: ".../module/m1/conf" yields m1 and passes,
		// while ".../module/a/b/conf" yields a/b and is rejected.
		return !moduleName.contains(File.separator);
	}
}
