package com.drarenor.app.service;

/**
 * 服務的 Bean 命名策略
 * 將會使用 <span style="color: #880000;font-style: italic">類別簡單名稱</span> 作為 Bean 的名稱
 */
public class DWServiceDefaultBeanNameGenerator implements DWServiceBeanNameGenerator {

    /**
     * 取得服務實作類別的 Bean ID。
     * 在這裡使用類別的簡單名稱。
     *
     * @param service 服務實作對象或類別資訊
     * @param groupName 欲註冊的 module
     * @return Bean ID
     */
    @Override
    public String generateBeanName(Object service, String groupName) {
        // A class and its instance give the same id; e.g. FooService.class and new FooService()
        // both yield "FooService". groupName is ignored, so equal simple names share one id.
        if (service instanceof Class) {
            return ((Class<?>)service).getSimpleName();
        } else {
            return service.getClass().getSimpleName();
        }
    }
}
