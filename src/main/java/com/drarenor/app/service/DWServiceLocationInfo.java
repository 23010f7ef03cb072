package com.drarenor.app.service;

/**
 * 取得微服務類別所在模組資訊。
 */
public interface DWServiceLocationInfo {
    /**
     * 設定 Module 名稱
     *
     * @param group module 名稱
     */
    void setGroup(String group);

    /**
     * 取得 Module 名稱
     *
     * @return Module 名稱
     */
    String getGroup();
}
