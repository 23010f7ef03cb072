/*
 * Implementations must supply two sets of hooks, one keyed by DWServiceLocationInfo and one by
 * DWHeader. The header-based hooks run before lookup, before the call and after it, even when the
 * call fails.
 */
package com.drarenor.app.container;

import com.drarenor.app.service.DWServiceLocationInfo;

/**
 * 服务调用处理器
 */
public interface DWServiceInvocationProcessor {

	void beforeInvoke(DWServiceLocationInfo locationInfo);

	void onInvoke(DWMethod method, Object service, DWServiceLocationInfo locationInfo);

	void afterInvoke(DWMethod method, Object service, DWServiceLocationInfo locationInfo);

	/**
	 * 取得服务前调用
	 */
	void beforeInvoke(DWHeader header, DWMethod method);

	/**
	 * 调用服务方法前调用
	 */
	void onInvoke(DWHeader header, DWMethod method, Object service);

	/**
	 * 调用服务方法后调用(含异常)
	 */
	void afterInvoke(DWHeader header, DWMethod method, Object service);
}
