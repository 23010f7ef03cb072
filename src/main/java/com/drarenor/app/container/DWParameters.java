package com.drarenor.app.container;

import java.lang.reflect.Type;

/**
 * 服务方法参数
 */
public interface DWParameters {

	/**
	 * 取得所有参数名
	 * @return 参数名
	 */
	String[] getNames();

	/**
	 * 取得参数的幂等识别码
	 * @return 识别码
	 */
	String getIdempotentId();

	/**
	 * 取得转换为方法参数型态后的参数值
	 * @param name 参数名
	 * @param newType 参数目标型态
	 * @param parameterType 参数泛型型态
	 * @return 转换型态后的参数值
	 * @throws Exception 转换失败
	 */
	Object getValue(String name, Class<?> newType, Type parameterType) throws Exception;
}
