package com.drarenor.app.service;

/**
 * 微服務註冊流程
 */
public interface DWServiceLookupProcessor {
    /**
     * 執行所有尋找服務實作、接口清單並註冊至 Spring Context
     */
    void process();

    /**
     * 指定執行模組名稱時使用：
     * 僅執行該模組名稱之尋找服務實作、接口清單並註冊至 Spring Context
     * @param groupName 模組名稱
     */
    void process(String groupName);
}
