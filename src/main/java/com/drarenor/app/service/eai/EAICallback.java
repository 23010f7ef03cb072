package com.drarenor.app.service.eai;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 標記EAI服務的Callback方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EAICallback {

    /**
     * EAI服務識別名稱
     */
    String id();
}
