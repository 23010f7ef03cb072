package com.drarenor.app.container;

import java.util.List;
import java.util.Map;

/**
 * 服务标头注册器
 * @param <H> 服务标头型态 
 */
public interface DWHeaderRegistry<H extends DWHeader> {

	/**
	 * 注册服务标头
	 * @param headerMap 服务标头Map(mapKey=配置名, mapValue= 服务标头集合)
	 */
	void register(Map<String, List<H>> headerMap);
	
	/**
	 * 注册服务标头
	 * @param groupName 配置名
	 * @param headerList 服务标头集合
	 */
	void register(String groupName, List<H> headerList);
}
