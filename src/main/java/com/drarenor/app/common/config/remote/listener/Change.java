/*
 * Value holder set once by its constructor and read through getters. Nothing here checks that the
 * values agree with the change type, so either value may be null as the caller supplies it.
 */
package com.drarenor.app.common.config.remote.listener;

/**
 * 远程配置的变化: 变化前后的值与变化类型
 */
public class Change {

    private String oldValue;

    private String newValue;

    private ChangeType changeType;

    public Change(String oldValue, String newValue, ChangeType changeType) {
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.changeType = changeType;
    }

    public String getOldValue() {
        return this.oldValue;
    }

    public String getNewValue() {
        return this.newValue;
    }

    public ChangeType getChangeType() {
        return this.changeType;
    }
}
