/*
 * Checked base exception with an optional error code, an error type always reported as null here,
 * and an instructors map that starts empty and is returned directly for callers to fill. The
 * shorter constructors leave the code null.
 */
package com.drarenor.app.container.exceptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 带错误码的异常, 讯息由子类以参数填好后传入, 不再格式化
 */
public class DWException extends Exception {

	private String errorCode;

	// 排除错误的说明, 如 "solution"
	private final Map<String, String> instructors = new HashMap<>();

	public DWException() {
		super();
	}

	public DWException(String message, Throwable cause) {
		super(message, cause);
	}

	public DWException(String errorCode, String message, Throwable cause, String[] args) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	/**
	 * 错误分类, 未分类者为 null
	 */
	public String getErrorType() {
		return null;
	}

	public Map<String, String> getInstructors() {
		return this.instructors;
	}
}
