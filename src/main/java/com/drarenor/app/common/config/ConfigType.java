/*
 * Three-valued layer tag, APPLICATION, MODULE or PLATFORM, carrying no data.
 */
package com.drarenor.app.common.config;

/**
 * 配置所屬的層級
 */
public enum ConfigType {
	APPLICATION,
	MODULE,
	PLATFORM
}
