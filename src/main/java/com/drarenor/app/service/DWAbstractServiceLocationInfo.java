/*
 * Stores only the group name, which setGroup may replace after construction. Subclasses supply the
 * rest of DWServiceLocationInfo.
 */
package com.drarenor.app.service;

/**
 * 記錄微服務所在模組名稱的位置資訊
 */
public abstract class DWAbstractServiceLocationInfo implements DWServiceLocationInfo {

    private String group;

    public DWAbstractServiceLocationInfo(String group) {
        this.group = group;
    }

    @Override
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getGroup() {
        return this.group;
    }
}
