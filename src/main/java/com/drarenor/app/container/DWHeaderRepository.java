package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceLocationInfo;

import java.util.List;

/**
 * 服务标头仓库
 */
public interface DWHeaderRepository {

	/**
	 * 取得所有服务标头
	 * @return 服务标头列表
	 */
	List<DWHeader> getAllHeader();

	/**
	 * 更新服务标头
	 * @param groupName 配置名
	 * @throws Exception 例外事件
	 */
	@Deprecated
	void refresh(String groupName) throws Exception;
	
	/**
	 * 取得服务标头
	 * @param groupName 配置名
	 * @return 服务标头列表
	 */
	List<DWHeader> getHeaders(String groupName);

	/**
	 * 取得服务标头
	 * @param groupName 配置名
	 * @param serviceName 服务名
	 * @return 服务标头
	 */
	DWHeader getHeader(String groupName, String serviceName);
	
	/**
	 * 取得服务调用描述
	 * @param locationInfo 服务位置讯息
	 * @return 服务调用描述
	 */
	DWTargetAPI getAPI(DWServiceLocationInfo locationInfo);
}
