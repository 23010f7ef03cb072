package com.drarenor.app.common.config.reader.resource;

import com.drarenor.app.common.config.Extension;

public interface ResourceReader extends LocaleReader{
	/**
	 * 取得任何模組的配置內容
	 * @param moduleName 模組名稱
	 * @param nameWithoutExtension 檔案名稱
	 * @param extension 副檔名
	 * @return 配置內容
	 */
	String getModuleResource(String moduleName, String nameWithoutExtension, Extension extension);
	
	/**
	 * 取得應用配置內容
	 * @param nameWithoutExtension 檔案名稱
	 * @param extension 副檔名
	 * @return 配置內容
	 */
	String getApplicationResource(String nameWithoutExtension, Extension extension);

	/**
	 * 取得平台配置內容
	 * @param nameWithoutExtension 檔案名稱
	 * @param extension 副檔名
	 * @return 配置內容
	 */
	String getPlatformResource(String nameWithoutExtension, Extension extension);
	
	/**
	 * Default returns null, so implementers need not support a layer-less lookup and callers must
	 * handle null.
	 */
	default String getResource(String resourceBaseName, Extension resourceExtension) {
		return null;
	}
}
