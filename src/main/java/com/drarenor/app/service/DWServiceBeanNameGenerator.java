package com.drarenor.app.service;

/**
 * 服務的 Bean 命名策略
 */
public interface DWServiceBeanNameGenerator {

    /**
     * 取得服務實作類別的 Bean ID。
     *
     * @param service 服務實作對象或類別資訊
     * @param groupName 欲註冊的 module
     * @return Bean ID
     */
    String generateBeanName(Object service, String groupName);
}
