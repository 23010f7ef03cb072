/*
 * Reads group-level configuration from a remote config service through GroupConfigService, keyed
 * by the file name without extension plus a ConfigFileFormat. Module-level content is looked up
 * under the name prefixed with share., and application-level content under the bare name.
 * Platform-level requests get null or empty Properties without any remote call. Blank remote
 * content is logged at debug and returned as null or empty Properties instead of raising an error.
 * Localized string lookups build a ConfigInfo, load it as Properties through the same path, and
 * fall back from the locale-suffixed file to the base file.
 */
package com.drarenor.app.common.config.remote;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;
import com.drarenor.apollo.group.GroupConfigFile;
import com.drarenor.apollo.group.GroupConfigService;
import com.drarenor.app.common.DWApplicationClassLoader;
import com.drarenor.app.common.config.ConfigType;
import com.drarenor.app.common.config.Extension;
import com.drarenor.app.common.config.ExtensionUtils;
import com.drarenor.app.common.config.reader.BaseGroupReader;
import com.drarenor.app.common.config.reader.resource.LocaleReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupReader implements BaseGroupReader {
	private static final String TAG = "[GroupReader] ";
	private static final String CANT_FIND_FORM_REMOTE = "can't find from remote - ";
	/**
	 * Prefix that marks module-level shared keys, so a name such as foo is requested as share.foo.
	 */
	private static final String KEY_SHARE = "share.";

	private static Log log = LogFactory.getLog(GroupReader.class);

	@Override
	public String getGroupLog4j2Xml() {
		String content = getGroupConfigFileString("log4j2", ConfigFileFormat.XML);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + "log4j2");
			return null;
		}
		return content;
	}

	@Override
	public String getGroupModuleSpringXml(String xmlNameWithoutExtension) {
		String key = KEY_SHARE + xmlNameWithoutExtension;
		String content = getGroupConfigFileString(key, ConfigFileFormat.XML);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
			return null;
		}
		return content;
	}

	@Override
	public String getGroupApplicationSpringXml(String xmlNameWithoutExtension) {
		String key = xmlNameWithoutExtension;
		String content = getGroupConfigFileString(key, ConfigFileFormat.XML);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
			return null;
		}
		return content;
	}

	@Override
	public String getGroupModuleResource(String nameWithoutExtension, Extension extension) {
		String key = KEY_SHARE + nameWithoutExtension;
		// Maps the reader's Extension to the remote file format; the lookup key itself never
		// carries the extension.
		ConfigFileFormat configFileFormat = ExtensionUtils.toConfigFileFormat(extension);
		String content = getGroupConfigFileString(key, configFileFormat);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
			return null;
		}
		return content;
	}

	@Override
	public String getGroupApplicationResource(String nameWithoutExtension, Extension extension) {
		String key = nameWithoutExtension;
		ConfigFileFormat configFileFormat = ExtensionUtils.toConfigFileFormat(extension);
		String content = getGroupConfigFileString(key, configFileFormat);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
			return null;
		}
		return content;
	}

	@Override
	public Properties getGroupProperties(String path, String propertiesNameWithoutExtension) {
		ConfigInfo configInfo = ConfigInfo.get(path, propertiesNameWithoutExtension);
		return getGroupProperties(configInfo);
	}

	/**
	 * Empty Properties stand for every miss: null info (a path excluded by ConfigInfo.get),
	 * platform type, blank content or a parse failure. This method never returns null.
	 */
	private Properties getGroupProperties(ConfigInfo configInfo) {
		if (configInfo == null) {
			return new Properties();
		}

		ConfigType configType = configInfo.getConfigType();
		String fileNameWithoutExtension = configInfo.getFileNameWithoutExtension();

		// Platform configuration is not served from the group remote, so no request is made.
		if (ConfigType.PLATFORM.equals(configType)) {
			return new Properties();
		}

		// APPLICATION and a null type (a path that matched no layer) both use the bare name.
		String key = fileNameWithoutExtension;
		if (ConfigType.MODULE.equals(configType)) {
			key = KEY_SHARE + fileNameWithoutExtension;
		}
		String content = getGroupConfigFileString(key, ConfigFileFormat.Properties);
		if (StringUtils.isBlank(content)) {
			log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
			return new Properties();
		}

		Properties properties = new Properties();

		try {
			// Properties.load parses key=value text from the fetched string; a failure is logged
			// and turned into empty properties.
			properties.load(new StringReader(content));
		} catch (IOException e) {
			log.error("parse remote properties error, error message=" + e.getMessage());
			return new Properties();
		}

		return properties;
	}

	@Override
	public String getGroupApplicationString(String baseName, String key, Object... patternArguments) {
		return getGroupApplicationString(baseName, LocaleReader.getCurrentLocale(), key, patternArguments);
	}

	/**
	 * For example, baseName messages with locale zh_TW first reads messages_zh_TW. If the key is
	 * absent there, the recursion with a null locale reads messages, so at most two remote lookups
	 * happen.
	 */
	private String getGroupApplicationString(String baseName, Locale locale, String key, Object... patternArguments) {
		String fileNameWithoutExtension = baseName;

		// A locale whose toString is empty, such as Locale.ROOT, adds no suffix and also skips the
		// fallback below.
		if (locale != null && StringUtils.isNotBlank(locale.toString())) {
			fileNameWithoutExtension += "_" + locale;
		}

		ConfigInfo configInfo = new ConfigInfo();
		configInfo.setConfigType(ConfigType.APPLICATION);
		configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);
		configInfo.setModifiedFileName(fileNameWithoutExtension);

		Properties properties = getGroupProperties(configInfo);
		if (properties.containsKey(key)) {
			String groupApplicationString = (String) properties.get(key);
			// String.format runs only when arguments are given, so with no arguments the stored
			// value is returned exactly as written, including any percent signs.
			if (patternArguments != null && patternArguments.length > 0) {
				groupApplicationString = String.format(groupApplicationString, patternArguments);
			}
			return groupApplicationString;
		}
		log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
		// 取得 locale 設定，但是無法從 remote 取得回傳字串
		// 以無 locale 設定的方式，再從遠端取得字串
		if (locale != null && StringUtils.isNotBlank(locale.toString())) {
			// Passing a null locale guarantees the second call skips this branch, which ends the
			// recursion.
			return getGroupApplicationString(baseName, null, key, patternArguments);
		}
		return null;
	}

	@Override
	public String getGroupModuleString(String baseName, String key, Object... patternArguments) {
		return getGroupModuleString(baseName, LocaleReader.getCurrentLocale(), key, patternArguments);
	}

	private String getGroupModuleString(String baseName, Locale locale, String key, Object... patternArguments) {
		String fileNameWithoutExtension = baseName;
		if (locale != null && StringUtils.isNotBlank(locale.toString())) {
			fileNameWithoutExtension += "_" + locale;
		}

		// Only the type and file name matter here, because getGroupProperties reads nothing else,
		// and MODULE makes it add the share. prefix.
		ConfigInfo configInfo = new ConfigInfo();
		configInfo.setConfigType(ConfigType.MODULE);
		configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);

		Properties properties = getGroupProperties(configInfo);

		if (properties.containsKey(key)) {
			String groupModuleString = (String) properties.get(key);
			if (patternArguments != null && patternArguments.length > 0) {
				groupModuleString = String.format(groupModuleString, patternArguments);
			}
			return groupModuleString;
		}
		log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
		// 取得 locale 設定，但是無法從 remote 取得回傳字串
		// 以無 locale 設定的方式，再從遠端取得字串
		if (locale != null && StringUtils.isNotBlank(locale.toString())) {
			return getGroupModuleString(baseName, null, key, patternArguments);
		}
		return null;
	}

	@Override
	public String getGroupString(ClassLoader cl, String baseName, Locale locale, String key,
			Object... patternArguments) {
		// Chooses the layer by comparing against the shared application class loader and its
		// platform loader. Any other loader is treated as a module loader.
		if (cl.equals(DWApplicationClassLoader.getInstance().getDWPlatformClassLoader())) {
			return null;
		} else if (cl.equals(DWApplicationClassLoader.getInstance())) {
			return getGroupApplicationString(baseName, locale, key, patternArguments);
		} else {
			return getGroupModuleString(baseName, locale, key, patternArguments);
		}
	}

	/**
	 * Shared fetch behind every lookup. The returned content may be blank, which each caller
	 * checks with StringUtils.isBlank.
	 */
	private String getGroupConfigFileString(String nameWithoutExtension, ConfigFileFormat configFileFormat) {
		GroupConfigFile groupConfigFile = GroupConfigService.getConfigFile(nameWithoutExtension, configFileFormat);
		return groupConfigFile.getContent();
	}
}
