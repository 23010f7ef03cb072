package com.drarenor.app.container;

import com.drarenor.app.module.DWServiceInfo;

import java.util.List;
import java.util.Map;

/**
 * 服务注册器
 */
public interface DWServiceRegistry {

	/**
	 * 注册服务
	 * @param services 服务Map(mapKey=配置名, mapValue=服务讯息集合)
	 */
	void register(Map<String, List<DWServiceInfo>> services);

	/**
	 * 注册服务
	 * @param groupName 配置名
	 * @param services 服务讯息集合
	 */
	void register(String groupName, List<DWServiceInfo> services);
}
