/*
 * Base for lookup processors that keeps the definition parsers for subclasses to use.
 */
package com.drarenor.app.service;

import java.util.List;
import java.util.Objects;

/**
 * 服務定義的剖繹處理程序
 */
public abstract class DWAbstractServiceProcessor implements DWServiceLookupProcessor {

    /**
     * 剖繹工具
     */
    protected List<DWServiceDefinitionParser> parsers;

    /**
     * 設定 剖繹工具
     *
     * @param parsers 欲注入的剖繹工具
     */
    public DWAbstractServiceProcessor(List<DWServiceDefinitionParser> parsers) {
        // A null parser list is rejected at construction.
        Objects.requireNonNull(parsers);
        this.parsers = parsers;
    }
}
