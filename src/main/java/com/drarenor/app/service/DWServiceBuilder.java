package com.drarenor.app.service;

/**
 * Service 的實作類別實體建構器
 * 可以透過 Builder 模式，增加 Spring 管理的功用
 */
public interface DWServiceBuilder {

    /**
     * 根據類別資訊，取得或建立服務實體。
     *
     * @param service 服務實作類別
     * @param groupName 模組名稱
     * @return 服務實作物件
     * @throws Exception 當建構類別時有異常發生時
     */
    Object build(Object service, String groupName) throws Exception;
}
