/*
 * Holds the state of one service call for the current thread. Callers fill in the group, module,
 * profile, UUID and cross-tenant flag before a service runs, and the service reads them back
 * through getContext. There is one instance per thread, and it is reused. Values set for one call
 * stay visible to later calls on the same thread until they are overwritten. The async flag and
 * the future let a service hand back a Future in place of a plain result.
 */
package com.drarenor.app.service;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * 服務調用的執行緒上下文
 */
public class DWServiceContext {

    /**
     * withInitial means getContext never returns null: the first call on a thread creates the
     * instance. Nothing in this class removes or resets it.
     */
    private static final ThreadLocal<DWServiceContext> CONTEXT = ThreadLocal.withInitial(DWServiceContext::new);

    private String groupName;
    private String moduleName;
    private Map<String, Object> profile;
    private String uuid;
    private boolean allowCrossTenant;
    // 最近一次服務方法調用的耗時(毫秒)
    private long duration;
    // 是否以非同步方式調用; 支援非同步的服務將 Future 留在 future
    private boolean async;
    private Future<Object> future;

    public static DWServiceContext getContext() {
        return CONTEXT.get();
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Map<String, Object> getProfile() {
        return this.profile;
    }

    public void setProfile(Map<String, Object> profile) {
        this.profile = profile;
    }

    public String getUUID() {
        return this.uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public boolean isAllowCrossTenant() {
        return this.allowCrossTenant;
    }

    public void setAllowCrossTenant(boolean allowCrossTenant) {
        this.allowCrossTenant = allowCrossTenant;
    }

    /**
     * Overwrites the field rather than adding to it, so only the latest duration is kept.
     */
    public void pushDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAsync() {
        return this.async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public Future<Object> getFuture() {
        return this.future;
    }

    public void setFuture(Future<Object> future) {
        this.future = future;
    }
}
