/*
 * Reads configuration text from a remote config service for the BaseReader interface: Spring and
 * log4j2 XML, other resource files, properties files and localized strings. Each public lookup
 * builds a key from the module, file name and scope, then calls getConfigFileString, which sends
 * APPLICATION and MODULE keys to the application config service and PLATFORM keys to the platform
 * config service. A blank result is logged at debug level and turned into null. Module lookups try
 * "module.name" first and then "share.name"; properties lookups merge the share file under the
 * scope-specific file; string lookups retry without the locale suffix when a key is missing.
 */
package com.drarenor.app.common.config.remote;

import com.ctrip.framework.apollo.core.enums.ConfigFileFormat;
import com.drarenor.apollo.application.ApplicationConfigFile;
import com.drarenor.apollo.application.ApplicationConfigService;
import com.drarenor.apollo.platform.PlatformConfigFile;
import com.drarenor.apollo.platform.PlatformConfigService;
import com.drarenor.app.common.DWApplicationClassLoader;
import com.drarenor.app.common.config.ConfigType;
import com.drarenor.app.common.config.Extension;
import com.drarenor.app.common.config.ExtensionUtils;
import com.drarenor.app.common.config.reader.BaseReader;
import com.drarenor.app.common.config.reader.resource.LocaleReader;
import com.drarenor.app.module.DWModuleClassLoader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no per-instance state, only static constants and the logger, so every call works from its
 * arguments and the remote services alone.
 */
public class RemoteReader implements BaseReader {
    private static final String TAG = "[RemoteReader] ";
    private static final String CANT_FIND_FORM_REMOTE = "can't find from remote - ";
    /**
     * Prefix of the fallback key for MODULE lookups; the module name is dropped, so every module
     * asking for file "db" reaches the same "share.db" entry.
     */
    private static final String KEY_SHARE = "share.";

    private static Log log = LogFactory.getLog(RemoteReader.class);

    /**
     * 读入远程接口中的log4j2.xml
     * @return 内容
     */
    @Override
    public String getLog4j2Xml() {
        // 读取file中的内容
        String content = this.getXmlConfigFileString(ConfigType.APPLICATION, "log4j2");

        // 远程接口中未存放log4j2.xml
        if (StringUtils.isBlank(content)) {
            // log4j2 is looked up as APPLICATION XML under the bare key "log4j2"; null, empty or
            // whitespace-only content all count as missing and become null.
            log.debug(TAG + CANT_FIND_FORM_REMOTE + "log4j2");
            return null;
        }

        // 远程接口中有存放log4j2.xml
        return content;
    }

    /**
     * 读入远程接口中的platform端口的spring设定档
     * @param module 模组名称
     * @param xmlNameWithoutExtension xml名称(不含.xml)
     * @return 内容
     */
    @Override
    public String getPlatformModuleSpringXml(String module, String xmlNameWithoutExtension) {
        // key为 模组名称.档名
        String key = module + "." + xmlNameWithoutExtension;

        // 读取file中的内容
        String content = this.getXmlConfigFileString(ConfigType.PLATFORM, key);

        // 远程接口中未存放模组内容
        if (StringUtils.isBlank(content)) {
            // Same PLATFORM scope as getPlatformSpringXml but keyed by module, e.g. module "sales"
            // and xml "beans" give "sales.beans"; unlike getModuleSpringXml there is no share
            // fallback.
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
            return null;
        }

        // 远程接口中有存放模组
        return content;
    }

    /**
     * 读入远程接口中的模组spring设定档,未存在则read共享的spring设定档
     * @param module 模组名称
     * @param xmlNameWithoutExtension xml名称(不含.xml)，无share.设定(内部会自动取得共享与模组的优先级)
     * @return 内容
     */
    @Override
    public String getModuleSpringXml(String module, String xmlNameWithoutExtension) {
        // 起手式,先模组再共用
        String key = module + "." + xmlNameWithoutExtension;

        // 读取file中的模组设定内容
        String content = this.getXmlConfigFileString(ConfigType.MODULE, key);

        // 远程接口中未存放模组内容
        if (StringUtils.isBlank(content)) {
            // The module-specific entry wins whenever it has non-blank content; the share entry is
            // read only after this miss.
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

            // 读取file中的共享设定内容
            key = KEY_SHARE + xmlNameWithoutExtension;
            // Example: module "sales", xml "beans" first reads "sales.beans", then "share.beans".
            content = this.getXmlConfigFileString(ConfigType.MODULE, key);

            // 远程接口中未存放共用 -> return null
            if (StringUtils.isBlank(content)) {
                log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

                // Null only when both the module entry and the share entry are blank.
                return null;
            }
        }

        // 远程接口中有存放模组设定或是共享设定
        return content;
    }

    /**
     * 读入远程接口中的应用程序spring设定档
     * @param xmlNameWithoutExtension 档名，不含.xml
     * @return 内容
     */
    @Override
    public String getApplicationSpringXml(String xmlNameWithoutExtension) {
        // 设定key
        String key = xmlNameWithoutExtension;

        // 读取file中的应用程序设定内容
        String content = this.getXmlConfigFileString(ConfigType.APPLICATION, key);

        // 远程接口中未存放应用程序spring设定档
        if (StringUtils.isBlank(content)) {
            // APPLICATION keys carry no prefix, so the key is exactly the given file name.
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

            return null;
        }

        // 远程接口中有存放应用程序spring设定档
        return content;
    }

    /**
     * 读入远程接口中的platform端口的spring设定档
     * @param xmlNameWithoutExtension 档名，不含.xml
     * @return 内容
     */
    @Override
    public String getPlatformSpringXml(String xmlNameWithoutExtension) {
        // 设定key
        String key = "platform." + xmlNameWithoutExtension;

        // Platform Spring files use the "platform." prefix, e.g. "beans" becomes "platform.beans",
        // keeping them apart from module-keyed entries in the same PLATFORM scope.
        String content = this.getXmlConfigFileString(ConfigType.PLATFORM, key);
        // 远程接口中未存放平台spring设定档
        if (StringUtils.isBlank(content)) {
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
            return null;
        }

        // 远程接口中有存放平台spring设定档
        return content;
    }

    @Override
    public String getModuleResource(String module, String nameWithoutExtension, Extension extension) {
        // 起手式,先模组再共用
        String key = module + "." + nameWithoutExtension;

        // The extension is mapped once, and the same format is used for the module read and the
        // share fallback.
        ConfigFileFormat configFileFormat = ExtensionUtils.toConfigFileFormat(extension);

        // Module-specific read first, keyed "module.name"; falls back to "share.name" below, as in
        // getModuleSpringXml.
        String content = this.getConfigFileString(ConfigType.MODULE, key, configFileFormat);

        if(StringUtils.isBlank(content)) {
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

            // 读取file中的共享设定内容
            key = KEY_SHARE + nameWithoutExtension;
            content = this.getConfigFileString(ConfigType.MODULE, key, configFileFormat);

            // 远程接口中未存放共用 -> return null
            if (StringUtils.isBlank(content)) {
                log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

                // Reached only when both keys are blank.
                return null;
            }
        }

        return content;
    }

    /**
     * 取得remote上面的应用程序的配置档
     * @param nameWithoutExtension 档名
     * @param extension 档案的副档名
     * @return 读出来的内容
     */
    @Override
    public String getApplicationResource(String nameWithoutExtension, Extension extension) {
        // 设定key
        String key = nameWithoutExtension;
        // Unlike the module lookup there is no fallback: one APPLICATION read under the bare name.
        ConfigFileFormat configFileFormat = ExtensionUtils.toConfigFileFormat(extension);

        String content = this.getConfigFileString(ConfigType.APPLICATION, key, configFileFormat);
        // remote中未存放应用程序档案的内容
        if (StringUtils.isBlank(content)) {
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
            return null;
        }

        return content;
    }

    /**
     * 取得remote上面的平台的配置档
     * @param fileBaseName 档名
     * @param fileExtension 档案的副档名
     * @return 读出来的档案内容
     */
    @Override
    public String getPlatformResource(String fileBaseName, Extension fileExtension) {
        // 设定key
        String key = fileBaseName;
        // Platform resources use the bare base name with no "platform." prefix, unlike
        // getPlatformSpringXml.
        ConfigFileFormat configFileFormat = ExtensionUtils.toConfigFileFormat(fileExtension);

        String content = this.getConfigFileString(ConfigType.PLATFORM, key, configFileFormat);
        // remote中未存放平台档案的内容
        if (StringUtils.isBlank(content)) {
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
            return null;
        }

        return content;
    }

    /**
     * 取得remote上面的应用程序的配置档
     * @param path 配置档所属的路径
     * @param propertiesNameWithoutExtension 档名，不含.properties
     * @return 读出来的内容
     */
    @Override
    public Properties getProperties(String path, String propertiesNameWithoutExtension) {
        // ConfigInfo.get turns the path and name into a scope and keys; a null result is turned
        // into empty Properties by the private overload.
        ConfigInfo configInfo = ConfigInfo.get(path, propertiesNameWithoutExtension);
        return this.getProperties(configInfo);
    }

    /**
     * 取的remote上的应用程序或平台的配置档
     *
     * 模组类型会优先去找share.xxx.properties,再去找app.xxx.properties,如果都存在<br>
     * 那会优先读取app.xxx.properties的值
     *
     * @param configInfo DWConfig上下文<br>
     *     属性包含:<br>
     *      ConfigType: 档案类型<br>
     *      fileNameWithoutExtension: 档名 (xxx.properties,不含.properties)<br>
     *      modifiedFileName: 档名+模组 (app.xxx.properties,不含.properties)<br>
     *
     * @return 读出来的内容
     */
    private Properties getProperties(ConfigInfo configInfo) {
        // Callers always get a Properties object, never null, so they can call containsKey
        // directly.
        if (configInfo == null) {
            return new Properties();
        }

        ConfigType configType = configInfo.getConfigType();
        String fileNameWithoutExtension = configInfo.getFileNameWithoutExtension();
        String modifiedFileName = configInfo.getModifiedFileName();

        // 读取档案内容，优先读share.xxx如果都存在就overwrite
        Properties mergedProperties = new Properties();
        // Only MODULE scope has a share layer; APPLICATION and PLATFORM read a single file.
        if (ConfigType.MODULE.equals(configType)) {

            String key = KEY_SHARE + fileNameWithoutExtension;
            String content = this.getConfigFileString(configType, key,  ConfigFileFormat.Properties);

            if (StringUtils.isNotBlank(content)) {
                Properties properties = new Properties();
                try {
                    // A parse failure here returns empty Properties before anything is merged.
                    properties.load(new StringReader(content));
                } catch (IOException e) {
                    log.error("parse remote properties error, error message=" + e.getMessage());
                    return new Properties();
                }

                // 将读取的档案属性合并进去
                mergedProperties.putAll(properties);
            } else {
                log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
            }
        }

        // modifiedFileName is the scope-specific key, e.g. "platform.messages", "messages" or
        // "sales.messages" as set by the string lookups. Its values are merged last, so on a
        // duplicate key they overwrite the share layer: share timeout=5 and module timeout=10 give
        // 10.
        String key = modifiedFileName;
        String content = this.getConfigFileString(configType, key,  ConfigFileFormat.Properties);
        if (StringUtils.isNotBlank(content)) {
            Properties properties = new Properties();
            try {
                properties.load(new StringReader(content));
            } catch (IOException e) {
                log.error(TAG + "parse remote properties error, error message=" + e.getMessage());
                // A parse failure in this second file returns empty Properties, dropping any share
                // values already merged.
                return new Properties();
            }
            // 将读取的档案属性合并进去
            mergedProperties.putAll(properties);
        } else {
            log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
        }

        // Empty when neither file had content.
        return mergedProperties;
    }

    @Override
    public String getPlatformString(String baseName, String key, Object... patternArguments) {
        // 获取当前的区域
        Locale locale = LocaleReader.getCurrentLocale();

        // Uses the current locale; the private overload handles the fallback to the locale-free
        // file.
        return this.getPlatformString(baseName,locale, key, patternArguments);
    }

    /**
     * 取得i18n资源档，平台层的设定
     * @param baseName i18n的基本名称
     * @param locale 区域设定
     * @param key 取得的key
     * @param patternArguments 占位符的rule
     * @return 读取到的value
     */
    private String getPlatformString(String baseName, Locale locale, String key, Object... patternArguments) {
        String fileNameWithoutExtension = baseName;
        // Locale "zh_CN" turns "messages" into "messages_zh_CN"; a null locale or one whose
        // toString is empty, such as Locale.ROOT, leaves the bare base name.
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            fileNameWithoutExtension = fileNameWithoutExtension + "_" + locale;
        }

        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setConfigType(ConfigType.PLATFORM);
        configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);
        configInfo.setModifiedFileName("platform." + fileNameWithoutExtension);

        Properties properties = this.getProperties(configInfo);
        // String.format runs only when arguments are given, so a value containing "%" is returned
        // unchanged when the caller passes none.
        if (properties.containsKey(key)) {
            String platformString = (String) properties.get(key);
            // 替换占位符
            if (patternArguments != null && patternArguments.length > 0) {
                platformString = String.format(platformString, patternArguments);
            }

            return platformString;
        }

        log.debug(TAG + CANT_FIND_FORM_REMOTE + key);
        // 没有找到，改用不区分地区的档案再找一次
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            // Retries once with a null locale, e.g. "platform.messages_zh_CN" then
            // "platform.messages"; the null-locale call skips both the suffix and this branch, so
            // the recursion stops there.
            return this.getPlatformString(baseName, null, key, patternArguments);
        }

        // Null when the key is in neither the localized nor the base file.
        return null;
    }

    @Override
    public String getApplicationString(String baseName, String key, Object... patternArguments) {
        // 获取当前的区域
        Locale locale = LocaleReader.getCurrentLocale();

        return this.getApplicationString(baseName, locale, key, patternArguments);
    }

    /**
     * 取得i18n资源档，应用程序的设定
     * @param baseName i18n的基本名称
     * @param locale 区域设定
     * @param key 取得的key
     * @param patternArguments 占位符的rule
     * @return 读取到的value
     */
    private String getApplicationString(String baseName, Locale locale, String key, Object... patternArguments) {
        String fileNameWithoutExtension = baseName;
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            fileNameWithoutExtension = fileNameWithoutExtension + "_" + locale;
        }

        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setConfigType(ConfigType.APPLICATION);
        configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);
        // APPLICATION keys are the bare file name, e.g. "messages_zh_CN".
        configInfo.setModifiedFileName(fileNameWithoutExtension);

        Properties properties = this.getProperties(configInfo);
        if (properties.containsKey(key)) {
            String applicationString = (String) properties.get(key);
            // 替换占位符
            if (patternArguments != null && patternArguments.length > 0) {
                applicationString = String.format(applicationString, patternArguments);
            }

            return applicationString;
        }

        log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

        // 没有找到，改用不区分地区的档案再找一次
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            return this.getApplicationString(baseName, null, key, patternArguments);
        }

        return null;
    }

    @Override
    public String getModuleString(String moduleName, String baseName, String key, Object... patternArguments) {
        // 获取当前的区域
        Locale locale = LocaleReader.getCurrentLocale();

        // Delegates with the current locale; moduleName forms the module-specific key.
        return this.getModuleString(moduleName, baseName, locale, key, patternArguments);
    }

    /**
     * 取得i18n资源档，模组的设定
     * @param moduleName 模组名称
     * @param baseName i18n的基本名称
     * @param locale 区域设定
     * @param key 取得的key
     * @param patternArguments 占位符的rule
     * @return 读取到的value
     */
    private String getModuleString(String moduleName, String baseName, Locale locale, String key, Object... patternArguments) {
        String fileNameWithoutExtension = baseName;
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            fileNameWithoutExtension = fileNameWithoutExtension + "_" + locale;
        }

        ConfigInfo configInfo = new ConfigInfo();
        configInfo.setConfigType(ConfigType.MODULE);
        configInfo.setFileNameWithoutExtension(fileNameWithoutExtension);
        // Module "sales" and locale "zh_CN" read "share.messages_zh_CN" and then
        // "sales.messages_zh_CN", with module values overriding share values.
        configInfo.setModifiedFileName(moduleName + "." + fileNameWithoutExtension);

        Properties properties = this.getProperties(configInfo);
        if (properties.containsKey(key)) {
            String moduleString = (String) properties.get(key);
            // 替换占位符
            if (patternArguments != null && patternArguments.length > 0) {
                moduleString = String.format(moduleString, patternArguments);
            }

            return moduleString;
        }

        log.debug(TAG + CANT_FIND_FORM_REMOTE + key);

        // 没有找到，改用不区分地区的档案再找一次
        if (locale != null && StringUtils.isNotBlank(locale.toString())) {
            // Fallback to the locale-free module and share files, e.g. "sales.messages" over
            // "share.messages".
            return this.getModuleString(moduleName, baseName, null, key, patternArguments);
        }

        return null;
    }

    /**
     * 取得资源档
     * @param cl 类加载器
     * @param baseName i18n的基本名称
     * @param locale 区域设定
     * @param key 取得的key
     * @param patternArguments 占位符的rule
     * @return 读取到value
     */
    @Override
    public String getString(ClassLoader cl, String baseName, Locale locale, String key, Object... patternArguments) {
        // Dispatches by class loader: the platform loader selects platform strings, the
        // application loader application strings, and any other loader is treated as a module
        // loader whose module name keys the lookup. cl must be non-null, since equals is called on
        // it.
        if (cl.equals(DWApplicationClassLoader.getInstance().getDWPlatformClassLoader())) {
            return this.getPlatformString(baseName, locale, key, patternArguments);
        } else if (cl.equals(DWApplicationClassLoader.getInstance())) {
            return this.getApplicationString(baseName, locale, key, patternArguments);
        }

        String moduleName = DWModuleClassLoader.getModuleName(cl);
        return this.getModuleString(moduleName, baseName, locale, key, patternArguments);
    }

    /**
     * 取得xml配置档
     * @param configType 档案类型
     * @param xmlNameWithoutExtension 档名（不含.xml）
     * @return 读出来的内容
     */
    private String getXmlConfigFileString(ConfigType configType, String xmlNameWithoutExtension) {
        // XML format is fixed here; non-XML resources go through getConfigFileString directly with
        // a mapped format.
        return this.getConfigFileString(configType, xmlNameWithoutExtension, ConfigFileFormat.XML);
    }

    /**
     * 取得配置档
     * @param configType 档案类型
     * @param nameWithoutExtension 档名（不含副档名）
     * @param configFileFormat 配置档的格式
     * @return 读出来的内容
     */
    private String getConfigFileString(ConfigType configType, String nameWithoutExtension, ConfigFileFormat configFileFormat) {
        // APPLICATION falls through to MODULE, so both read from the application config service
        // and are told apart only by their keys (bare name versus "module." or "share." prefix).
        // The default branch returns null, which callers treat as missing through isBlank.
        switch (configType) {
            case APPLICATION:
                // 应用层与模组层一样
            case MODULE:
                ApplicationConfigFile applicationConfigFile = ApplicationConfigService.getConfigFile(nameWithoutExtension, configFileFormat);
                return applicationConfigFile.getContent();

            case PLATFORM:
                PlatformConfigFile platformConfigFile = PlatformConfigService.getConfigFile(nameWithoutExtension, configFileFormat);
                return platformConfigFile.getContent();

            default:
                return null;
        }
    }
}
