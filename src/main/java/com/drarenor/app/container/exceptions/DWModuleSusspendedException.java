/*
 * Reports that a module was suspended because its Spring config failed to load, with fixed code
 * 11001 and the module name as message argument; the constructor picks one throwable from the
 * cause chain for getSusspendCause.
 */
package com.drarenor.app.container.exceptions;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * <p>
 * Module '{}' was susspended due to loading spring config failed.
 * </p>
 */
public class DWModuleSusspendedException extends DWRuntimeException {
	
	//目標Module發生錯誤的Throwable
	private Throwable primaryCause;
	
	/**
	 * Module '{}' was susspended due to loading spring config failed.
	 */
	private static final String ERROR_CODE = "11001";
	
	@Override
	public String getErrorCode() {
		return DWModuleSusspendedException.ERROR_CODE;
	}
	private static final String DEFAULT_MESSAGE = "Module '%s' was susspended due to loading spring config failed.";
	
	public DWModuleSusspendedException(String moduleName, Throwable cause) {
		super(ERROR_CODE, DEFAULT_MESSAGE, cause, new String[] {moduleName});
		this.primaryCause = getPrimaryCause(cause);
	}
	
	public static Throwable getPrimaryCause(Throwable throwable) {
		List<Throwable> throwables = ExceptionUtils.getThrowableList(throwable);
		// The list runs from the throwable itself to its deepest cause, so fewer than two entries,
		// including the empty list given for null, yield null.
		Throwable primaryCause = (throwables.size()<2) ? null : throwables.get(throwables.size()-1);
		//嘗試取得主要的錯誤原因(以NestedIOException作為判斷)
		if (throwables.size() > 3) {
			//取倒數第3個
			Throwable targetCause = throwables.get(throwables.size()-3);
			// For a chain A>B>C>D>E, C is checked and, if its simple class name is
			// NestedIOException, it replaces E.
			if (targetCause != null && targetCause.getClass().getSimpleName().equals("NestedIOException")) {
				primaryCause = targetCause;
			}
		}		
		return primaryCause;
	}	
	
	public Throwable getSusspendCause() {
		return this.primaryCause;
	}
}
