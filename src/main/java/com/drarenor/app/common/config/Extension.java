/*
 * ExtensionUtils looks up formats by these constant names, so renaming a constant changes its
 * mapping.
 */
package com.drarenor.app.common.config;

/**
 * 配置中心提供的檔案類型
 */
public enum Extension {
	PROPERTIES,
	XML,
	JSON,
	YML,
	YAML,
	TXT
}
