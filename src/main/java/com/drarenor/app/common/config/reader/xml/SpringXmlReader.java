package com.drarenor.app.common.config.reader.xml;

/**
 * Four Spring XML layers: platform module, module, application and platform; only module variants
 * need the module name.
 */
public interface SpringXmlReader {		
	/**
	 * 取得平台模組的 spring 配置內容
	 * @param moduleName 模組名稱
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getPlatformModuleSpringXml(String moduleName, String xmlNameWithoutExtension);
	
	/**
	 * 取得模組的 spring 配置內容
	 * @param moduleName 模組名稱
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getModuleSpringXml(String moduleName, String xmlNameWithoutExtension);
	
	/**
	 * 取得應用的 spring 配置內容
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getApplicationSpringXml(String xmlNameWithoutExtension);
	
	/**
	 * 取得平台的 spring 配置內容
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getPlatformSpringXml(String xmlNameWithoutExtension);
}
