/*
 * Wraps a failed service creation in error 11002_1 when the cause is a DWModuleSusspendedException
 * and 11002_2 otherwise, always typed as Unexpected. The three-argument constructor runs the cause
 * through getRootCause, getCode, createMessage and getArgs, so the stored cause, code, message
 * text and argument array all follow the same one of the two cases.
 */
package com.drarenor.app.container.exceptions;

public class DWServiceSusspendedException extends DWException {
	
	/**
	 * Service '{}' was susspended due to Module '{}' loading failed!
	 */
	private static final String ERROR_CODE_1 = "11002_1";
	
	/**
	 * Service '{}' was susspended due to creating failed!
	 */
	private static final String ERROR_CODE_2 = "11002_2";


    @Override
	public String getErrorCode() {		
		// The three-argument constructor works out the code from the cause it was given; getCause()
		// holds the unwrapped root cause, so it serves only the constructors that set no code.
		String errorCode = super.getErrorCode();
		return (errorCode != null) ? errorCode : getCode(this.getCause());
	}
		
	@Override
	public String getErrorType() {
		return "Unexpected";
	}
	
	private static final String DEFAULT_MESSAGE_1 = "Service '%s' was susspended due to Module '%s' loading failed! !possible reason> %s";
	private static final String DEFAULT_MESSAGE_2 = "Service '%s' was susspended due to creating failed! !possible reason> %s";
	
	public DWServiceSusspendedException() {
		super();
	}
	
	@Deprecated
	public DWServiceSusspendedException(String message, Throwable cause) {
		super(message, cause);
	}	
	
	public DWServiceSusspendedException(String moduleName, String serviceName, Throwable cause) {
		super(getCode(cause), createMessage(moduleName, serviceName, cause), getRootCause(cause), getArgs(moduleName, serviceName, cause));
	}
	
	/**
	 * A suspended-module cause is replaced by the suspend cause it chose, or by its direct cause
	 * when it chose none; any other cause is kept as is.
	 */
	private static Throwable getRootCause(Throwable cause) {
		Throwable rootCause = null;
		if (cause instanceof DWModuleSusspendedException) {
			rootCause = ((DWModuleSusspendedException)cause).getSusspendCause();
			if (rootCause == null) {
				rootCause = cause.getCause();
			}
		} else {
			rootCause = cause;
		}
		return rootCause;
	}
		
	private static String getCode(Throwable cause) {
		if (cause instanceof DWModuleSusspendedException) {
			//這個是MODULE LOAD失敗所產生的錯誤
			return ERROR_CODE_1;
		} else {
			return ERROR_CODE_2;
		} 
	}

	/**
	 * Example: module m, service S and a module-suspended cause whose root message is boom give:
	 * Service 'S' was susspended due to Module 'm' loading failed! !possible reason> boom.
	 */
	private static String createMessage(String moduleName, String serviceName, Throwable cause) {
		Throwable rootCause = getRootCause(cause);			
		if (cause instanceof DWModuleSusspendedException) {
			//這個是MODULE LOAD失敗所產生的錯誤
			return String.format(DEFAULT_MESSAGE_1, serviceName, moduleName, rootCause.getMessage());
		} else {
			return String.format(DEFAULT_MESSAGE_2, serviceName, rootCause.getMessage());
		}		
	}
	
	/**
	 * The array matches the chosen template's placeholders: three values for the module case, two
	 * otherwise.
	 */
	private static String[] getArgs(String moduleName, String serviceName, Throwable cause) {
		Throwable rootCause = getRootCause(cause);			
		if (cause instanceof DWModuleSusspendedException) {
			//這個是MODULE LOAD失敗所產生的錯誤
			return new String[] {serviceName, moduleName, rootCause.getMessage()};
		} else {
			return new String[] {serviceName, rootCause.getMessage()};
		}		
	}
}
