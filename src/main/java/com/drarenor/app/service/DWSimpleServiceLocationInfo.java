/*
 * Records where a service call goes: the module name, held by the parent class, plus the service
 * name, method name and parameters, which can be replaced after construction.
 */
package com.drarenor.app.service;

import com.drarenor.app.container.DWHeader;
import com.drarenor.app.container.DWParameters;

/**
 * 微服務位置資訊
 * <p>
 *     記錄了欲執行微服務所在的模組名稱、服務名稱、方法名稱與應用參數。
 * </p>
 *
  */
public class DWSimpleServiceLocationInfo extends  DWAbstractServiceLocationInfo {

    private String serviceName;

    private String methodName;

    private DWParameters parameters;

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public DWSimpleServiceLocationInfo(String moduleName, String serviceName, String methodName, DWParameters parameters) {
        super(moduleName);

        // These go through the setters, so a subclass overriding them also sees the constructor
        // values.
        this.setServiceName(serviceName);
        this.setMethodName(methodName);
        this.parameters = parameters;
    }

    /**
     * Reads module and service names from the header, so a null header throws
     * NullPointerException.
     */
    public DWSimpleServiceLocationInfo(DWHeader header, String methodName, DWParameters parameters) {
        this(header.getModuleName(), header.getServiceName(), methodName, parameters);
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public DWParameters getParameters() {
        return this.parameters;
    }

    public void setParameters(DWParameters parameters) {
        this.parameters = parameters;
    }
}
