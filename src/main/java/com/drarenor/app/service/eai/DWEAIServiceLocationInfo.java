package com.drarenor.app.service.eai;

import com.drarenor.app.service.DWAbstractServiceLocationInfo;

/**
 * <pre>
 * 存放EAI服務定位資料的類別。
 * 
 * 以EAI服務識別名稱與是否為callback定位服務。
 * </pre>
 */
public class DWEAIServiceLocationInfo extends DWAbstractServiceLocationInfo {

    /**
     * EAI服務識別名稱。
     */
    private String eaiServiceId;

    /**
     * 是否為EAI服務的Callback。
     */
    private boolean isCallback;

    /**
     * eaiServiceId is not checked here. isCallback decides whether the repository searches only
     * callback headers or only service headers.
     */
    public DWEAIServiceLocationInfo(String eaiServiceId, boolean isCallback) {
        super(null);
        this.eaiServiceId = eaiServiceId;
        this.isCallback = isCallback;
    }

    public String getEAIServiceId() {
        return this.eaiServiceId;
    }

    public boolean isCallback() {
        return this.isCallback;
    }

}
