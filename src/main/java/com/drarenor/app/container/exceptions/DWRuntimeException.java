/*
 * Unchecked counterpart that formats its own message with String.format. Fewer args than
 * placeholders throws MissingFormatArgumentException while the exception is being built.
 */
package com.drarenor.app.container.exceptions;

/**
 * 带错误码的非检查异常, 讯息为以参数填入的 String.format 格式
 */
public class DWRuntimeException extends RuntimeException {

	private final String errorCode;

	public DWRuntimeException(String errorCode, String message, Throwable cause, String[] args) {
		super(String.format(message, (Object[]) args), cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return this.errorCode;
	}
}
