package com.drarenor.app.common.config.reader.resource;

import com.drarenor.app.common.config.Extension;

/**
 * Group-level resource lookup; unlike ResourceReader it takes no module name and has no platform
 * variant.
 */
public interface GroupResourceReader extends LocaleReader {
	/**
	 * 取得任何模組的配置內容
	 * @param nameWithoutExtension 檔案名稱
	 * @param extension 副檔名
	 * @return 配置內容
	 */
	String getGroupModuleResource(String nameWithoutExtension, Extension extension);
	
	/**
	 * 取得應用配置內容
	 * @param nameWithoutExtension 檔案名稱
	 * @param extension 副檔名
	 * @return 配置內容
	 */
	String getGroupApplicationResource(String nameWithoutExtension, Extension extension);
}
