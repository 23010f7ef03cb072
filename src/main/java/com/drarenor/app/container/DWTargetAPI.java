/*
 * Pairs a header with one of its methods as a resolved call target. Either may be null, which
 * isValid checks along with a null reference.
 */
package com.drarenor.app.container;

/**
 * 服务调用描述
 */
public class DWTargetAPI {

	private final DWHeader header;
	private final DWMethod method;

	public DWTargetAPI(DWHeader header, DWMethod method) {
		this.header = header;
		this.method = method;
	}

	public DWHeader getHeader() {
		return this.header;
	}

	public DWMethod getMethod() {
		return this.method;
	}

	/**
	 * 服务调用描述是否完整
	 * @param api 服务调用描述
	 * @return 标头与方法皆存在
	 */
	public static boolean isValid(DWTargetAPI api) {
		return api != null && api.header != null && api.method != null;
	}
}
