/*
 * Describes one EAI entry point: a module and interface type kept by the parent header, a required
 * EAI id, and one mapped method flagged as service or callback. The method is set once after
 * construction, and getDWMethods refuses to run before that, so a header is usable only after
 * setMappingMethod. Equality and hashing use the id alone.
 */
package com.drarenor.app.service.eai;

import com.drarenor.app.container.DWHeader;
import com.drarenor.app.container.DWMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <pre>
 * 定義EAI服務Header的類別。
 * 
 * 對應EAI標籤的服務Header與Callback服務Header。
 * 繼承DWHeader父類別。
 * </pre>
 * 
 *
 */
public class DWEAIHeader extends DWHeader {

    /**
     * EAI服務識別名稱。
     */
    private String    eaiServiceId;

    /**
     * EAI對應的映射方法。
     */
    private DWMethod  mappingMethod;

    /**
     * 是否為EAI的Callback。
     */
    private boolean   isCallback;

    public DWEAIHeader(final String moduleName, final String eaiServiceId, final Class<?> serviceType) {
        super(moduleName, serviceType);

        if (eaiServiceId == null || eaiServiceId.isEmpty()) {
            throw new IllegalArgumentException("eaiServiceId is null or empty!");
        }

        this.eaiServiceId = eaiServiceId;
    }

    public String getEAIServiceId() {
        return this.eaiServiceId;
    }

    protected void setMappingMethod(final Method method, final boolean isCallback) {
        Objects.requireNonNull(method);
        // A second call is rejected, so a header never changes its method or callback flag once
        // set.
        if (this.mappingMethod != null) {
            throw new IllegalStateException("mapping method is already exist!");
        }
        this.mappingMethod = createDWMethod(method);
        this.isCallback = isCallback;
    }

    public boolean isCallback() {
        return this.isCallback;
    }

    public DWMethod getMappingMethod() {
        return this.mappingMethod;
    }

    @Override
    public Map<String, List<DWMethod>> getDWMethods() {
        if (this.mappingMethod == null) {
            throw new IllegalStateException("mapping method not set yet!");
        }
        final Map<String, List<DWMethod>> dwMethods = new HashMap<>();
        final List<DWMethod> methodList = new ArrayList<>();
        methodList.add(this.mappingMethod);
        // The result is a new single-entry map keyed by the mapped method's name; for example, a
        // method named sync gives {sync=[that method]}.
        dwMethods.put(this.mappingMethod.getMethodName(), methodList);
        return dwMethods;
    }

    /**
     * <pre>
     * EAI Header的hashcode方法，利用eaiServiceId進行hashcode產生。
     * </pre>
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id feeds the hash: for id X the result is 31 * 1 + X.hashCode().
        result = prime * result + ((eaiServiceId == null) ? 0 : eaiServiceId.hashCode());
        return result;
    }

    /**
     * <pre>
     * 比較是否為相同的EAI Header。
     * 以EAI服務識別名稱為比較基準。
     * </pre>
     */
    @Override
    public boolean equals(final Object comparedObject) {
        if (!(comparedObject instanceof DWEAIHeader)) {
            return false;
        }

        final DWEAIHeader comparedHeader = (DWEAIHeader) comparedObject;

        // Null or non-header arguments fail the instanceof check. Otherwise only ids are compared,
        // so a service header and a callback header sharing an id are equal.
        return this.eaiServiceId.equals(comparedHeader.getEAIServiceId());
    }

}
