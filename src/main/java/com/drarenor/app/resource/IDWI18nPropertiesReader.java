package com.drarenor.app.resource;

/**
 * 多語系字串讀取工具的標記
 */
public interface IDWI18nPropertiesReader {
}
