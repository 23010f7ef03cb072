package com.drarenor.app.service;

import java.util.Set;

import org.springframework.context.ApplicationContext;

/**
 * 微服務群體資訊的提供工具。
 */
public interface DWServiceGroupInfoProvider {

	/**
	 * 判斷指定模組名稱是否存在
	 * @param groupName 模組名稱
	 * @return true: 存在，false: 不存在
	 */
	boolean isExists(String groupName);

	/**
	 * 判斷指定模組名稱是否已載入
	 * @param groupName 模組名稱
	 * @return true: 已載入，false: 未載入
	 */
	boolean isLoaded(String groupName);

	/**
	 * 取得模組清單
	 * @return Set<模組名稱>
	 */
	Set<String> getNames();

	/**
	 * 取得指定模組的 Spring Context
	 * @param groupName 模組名稱
	 * @return Spring Context
	 */
	ApplicationContext getSpringContext(String groupName);
}
