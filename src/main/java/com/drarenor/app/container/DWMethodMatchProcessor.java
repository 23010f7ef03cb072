package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceLocationInfo;

import java.util.List;
import java.util.Map;

/**
 * 服务方法吻合处理
 */
public interface DWMethodMatchProcessor {

	/**
	 * 于挑选服务方法前处理方法Map
	 * @param methodMap 服务方法Map(mapKey=方法名, mapValue=服务方法)
	 * @param locationInfo 服务位置讯息
	 */
	void process(Map<String, List<DWMethod>> methodMap, DWServiceLocationInfo locationInfo);
}
