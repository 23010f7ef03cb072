package com.drarenor.app.common.config.remote.listener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 配置档中属性变化事件
 */
public class DWPropertiesChangeEvent {

    /**
     * 所属模组名称
     */
    private String moduleName;

    /**
     * 配置档名称
     */
    private String propertiesName;

    /**
     * 属性key-配置前后的值
     */
    private Map<String, Change> changes = new HashMap<>();

    /**
     * The changes map is kept as passed, not copied. A null map makes every getter throw
     * NullPointerException.
     */
    public DWPropertiesChangeEvent(String moduleName, String propertiesName, Map<String, Change> changes) {
        this.moduleName = moduleName;
        this.propertiesName = propertiesName;
        this.changes = changes;
    }

    /**
     * 获取变化的配置档所属模组名称
     * @return 模组名称
     */
    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * 获取变化的配置档名称
     * @return 配置档名称
     */
    public String getPropertiesName() {
        return this.propertiesName;
    }

    /**
     * 获取所有变化过的key
     * @return 所有变化过的key
     */
    public Set<String> getChangedKeys() {
        // This is the map's live key view, so edits through it change the event.
        return this.changes.keySet();
    }

    /**
     * 依key判断是否产生变化
     * @param key 配置档属性
     * @return true or false
     */
    public boolean isChanged(String key) {
        return this.changes.containsKey(key);
    }

    /**
     * 依key取得属性的变化
     * @param key 配置档属性
     * @return {@link Change}
     */
    public Change getChange(String key) {
        // Returns null for a key that did not change, or whose recorded change is null. Use
        // isChanged to tell these apart.
        return this.changes.getOrDefault(key, null);
    }
}
