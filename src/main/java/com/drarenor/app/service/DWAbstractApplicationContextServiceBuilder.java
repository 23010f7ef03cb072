package com.drarenor.app.service;

import java.util.Objects;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.NoUniqueBeanDefinitionException;
import org.springframework.context.ApplicationContext;

/**
 * 利用 Spring 管理 Bean 物件的抽象實作
 */
public abstract class DWAbstractApplicationContextServiceBuilder implements DWServiceBuilder {

    /**
     * 是否以類別查找 Bean
     */
    private boolean useTypeBasedBeanLookup = false;
    private DWServiceBeanNameGenerator beanNameGenerator;

    /**
     * 以預設值 (false) 建構 DWAbstractApplicationContextServiceBuilder。
     *
     * @param beanNameGenerator bean name generator
     */
    public DWAbstractApplicationContextServiceBuilder(DWServiceBeanNameGenerator beanNameGenerator) {
        this(false, beanNameGenerator);
    }

    /**
     * 以設定值建構 DWAbstractApplicationContextServiceBuilder。
     *
     * @param useTypeBasedBeanLookup 是否以類別查找 Bean
     * @param beanNameGenerator bean name generator
     */
    public DWAbstractApplicationContextServiceBuilder(boolean useTypeBasedBeanLookup, DWServiceBeanNameGenerator beanNameGenerator) {
        // A null generator fails here rather than at the first build call.
        Objects.requireNonNull(beanNameGenerator);
        this.beanNameGenerator = beanNameGenerator;
        this.useTypeBasedBeanLookup = useTypeBasedBeanLookup;
    }

    /**
     * 取得 Spring Context
     *
     * @param service 欲取得模組資訊的 Bean 或類別資訊
     * @param groupName 指定模組名稱
     * @return Spring Context
     */
    protected abstract ApplicationContext getApplicationContext(Object service, String groupName);

    /**
     * 從 Spring 取得服務類別的實體 Bean。
     * 如果 Spring 內未註冊資訊，則類別會自動完成依賴注入。
     *
     * @param service Bean 或 類別
     * @param groupName 欲使用的 module 名稱
     * @return Bean 實體
     * @throws Exception 當建構或初始化物件發生例外時
     */
    @Override
    public Object build(Object service, String groupName) throws Exception {
        // A null service yields null without consulting any context.
        if (service == null) {
            return null;
        }

        ApplicationContext context = this.getApplicationContext(service,groupName);
        if (context != null) {
            // The id is computed in both lookup modes because it is also the bean name passed to
            // the post-processors below.
            String beanId = this.beanNameGenerator.generateBeanName(service, groupName);

            if (this.useTypeBasedBeanLookup) {
                // The service may be a Class or an instance; type lookup uses the class either
                // way.
                Class<?> clazz = service instanceof Class ? (Class<?>) service : service.getClass();
                try {
                    return context.getBean(clazz);
                } catch (NoUniqueBeanDefinitionException e) {
                    // Several matching beans is an error for the caller; only a missing bean falls
                    // through to reflective creation.
                    throw e;
                } catch (NoSuchBeanDefinitionException e) {
                    // If no bean definition found we create a new one by reflection and return it, so don't
                    // throw this exception
                }
            } else {
                // A registered bean is returned as is, with no extra autowiring or
                // post-processing.
                if (context.containsBean(beanId)) {
                    return context.getBean(beanId);
                }
            }

            // Not managed by Spring: instantiate, inject dependencies, then run only the
            // after-initialization processors. Their return value may wrap the instance and is
            // what gets returned.
            service = createInstance(service);
            // Do autowire
            context.getAutowireCapableBeanFactory().autowireBean(service);
            // Do init
            return context.getAutowireCapableBeanFactory().applyBeanPostProcessorsAfterInitialization(service, beanId);
        }
        // Without a context nothing is injected, and an instance argument comes back unchanged.
        return createInstance(service);
    }

    /**
     * 建立一個類別實體物件
     *
     * @param bean 類別實體定義資訊
     * @return 沒有注入依賴的類別實體
     * @throws Exception 建構實體類別失敗
     */
    protected Object createInstance(Object bean) throws Exception {
        if (bean instanceof Class) {
            // Needs an accessible no-argument constructor; constructor exceptions propagate to the
            // caller.
            return ((Class<?>) bean).newInstance();
        }

        return bean;
    }
}
