package com.drarenor.app.service.commons;

/**
 * <pre>
 * Commons Service的相關常數。
 * </pre>
 *
 */
public class DWServiceCommonsConstants {
    /**
	 * Commons Service常用的Api所對應群組名稱常數。
	 */
	public static final String DW_COMMONS_GROUP_NAME = "commons";
	
	/**
	 * Commons Service提供者的bean名稱常數。
	 */
	public static final String DW_SERVICE_COMMONS_PROVIDER_BEAN_NAME = "dw-service-commons-provider";
	
	/**
	 * Commons Service設定key前綴。
	 */
	public static final String COMMONS_PREFIX = "dap.service.commons.";
}
