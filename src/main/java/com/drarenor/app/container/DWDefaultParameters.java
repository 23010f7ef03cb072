/*
 * Keeps named argument values in insertion order. When a service method asks for a value by name,
 * it converts that value to the declared parameter type with a shared Jackson ObjectMapper.
 */
package com.drarenor.app.container;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 服务方法参数, 依加入顺序保存参数名与参数值
 */
public class DWDefaultParameters implements DWParameters {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final Map<String, Object> parameters;

	/**
	 * Generated once per instance, so every call made with the same object reports the same id.
	 */
	private final String idempotentId = UUID.randomUUID().toString();

	public DWDefaultParameters() {
		this(new LinkedHashMap<String, Object>());
	}

	public DWDefaultParameters(Map<String, Object> parameters) {
		// The caller's map is copied, so later changes to it do not reach these parameters.
		this.parameters = new LinkedHashMap<String, Object>(parameters);
	}

	public void put(String name, Object value) {
		this.parameters.put(name, value);
	}

	@Override
	public String[] getNames() {
		return this.parameters.keySet().toArray(new String[0]);
	}

	@Override
	public String getIdempotentId() {
		return this.idempotentId;
	}

	@Override
	public Object getValue(String name, Class<?> newType, Type parameterType) throws Exception {
		// A name that was never put yields a null value, which is returned without conversion.
		return convertValueType(this.parameters.get(name), newType, parameterType);
	}

	/**
	 * 转换参数型态
	 * @param value 参数值
	 * @param newType 参数目标型态
	 * @return 转换型态后的参数值
	 */
	protected Object convertValueType(Object value, Class<?> newType) throws Exception {
		return convertValueType(value, newType, null);
	}

	/**
	 * 转换参数型态, 例如 "7" 转为 int, Map 转为 bean, List&lt;Map&gt; 转为 List&lt;bean&gt;
	 * @param value 参数值
	 * @param newType 参数目标型态
	 * @param parameterType 参数泛型型态
	 * @return 转换型态后的参数值
	 */
	protected Object convertValueType(Object value, Class<?> newType, Type parameterType) throws Exception {
		if (value == null) {
			return null;
		}
		// 泛型参数(如 List<Bean>)的元素型态须逐一转换
		if (!(parameterType instanceof ParameterizedType) && newType.isInstance(value)) {
			return value;
		}
		Type targetType = (parameterType == null) ? newType : parameterType;
		return MAPPER.convertValue(value, MAPPER.constructType(targetType));
	}

	@Override
	public String toString() {
		return this.parameters.toString();
	}
}
