package com.drarenor.app.container;

import com.drarenor.app.module.DWServiceInfo;

import java.util.List;
import java.util.Map;

/**
 * 服务仓库
 */
public interface DWServiceRepository {

	/**
	 * 取得服务
	 * @param header 服务标头
	 * @param method 服务方法
	 * @return 服务
	 * @throws Exception 异常讯息
	 */
	Object getService(DWHeader header, DWMethod method) throws Exception;

	/**
	 * 取得所有服务讯息
	 * @return 服务Map(mapKey=配置名, mapValue=服务讯息集合)
	 */
	Map<String, List<DWServiceInfo>> getServiceInfos();

	/**
	 * 取得服务讯息
	 * @param groupName 配置名
	 * @return 服务讯息集合
	 */
	List<DWServiceInfo> getServiceInfos(String groupName);

	/**
	 * 取得服务讯息
	 * @param groupName 配置名
	 * @param serviceName 服务名
	 * @return 服务讯息
	 */
	DWServiceInfo getServiceInfo(String groupName, String serviceName);

	/**
	 * 更新服务
	 * @param groupName 配置名
	 * @throws Exception 例外事件
	 */
	void refresh(String groupName) throws Exception;
}
