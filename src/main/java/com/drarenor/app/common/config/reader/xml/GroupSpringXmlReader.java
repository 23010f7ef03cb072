package com.drarenor.app.common.config.reader.xml;

/**
 * Module lookups take no module name, so every module shares one group file.
 */
public interface GroupSpringXmlReader {
	/**
	 * 取得模組的 spring 配置內容
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getGroupModuleSpringXml(String xmlNameWithoutExtension);
	
	/**
	 * 取得應用的 spring 配置內容
	 * @param xmlNameWithoutExtension 配置名稱 (不包含副檔名)
	 * @return 配置內容
	 */
	String getGroupApplicationSpringXml(String xmlNameWithoutExtension);
}
