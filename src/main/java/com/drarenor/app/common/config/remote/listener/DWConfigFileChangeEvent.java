/*
 * Carries one change to a remote resource file: the module, file name and extension that identify
 * the file, plus the old value, new value and change type handed to the Change superclass.
 * DWConfigFileChangeListener.onChange receives it.
 */
package com.drarenor.app.common.config.remote.listener;

import com.drarenor.app.common.config.Extension;

/**
 * 远程配置中的资源档变化事件
 */
public class DWConfigFileChangeEvent extends Change {

    /**
     * 所属模组名称
     */
    private String moduleName;

    /**
     * 档案名称
     */
    private String configName;

    /**
     * 档案类型
     */
    private Extension extension;

    /**
     * The value and change-type arguments go to the Change constructor first; the three
     * identifying fields are set only afterwards.
     */
    public DWConfigFileChangeEvent(String moduleName, String configName, Extension extension, String oldValue, String newValue, ChangeType changeType) {
        super(oldValue, newValue, changeType);
        this.moduleName = moduleName;
        this.configName = configName;
        this.extension = extension;
    }

    /**
     * 获取变化的配置档所属模组
     * @return 模组名称
     */
    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * 获取变化的配置档名称
     * @return 配置档档名
     */
    public String getConfigName() {
        return this.configName;
    }

    /**
     * 获取变化的配置档副档名
     * @return 配置档副档名
     */
    public Extension getExtension() {
        return this.extension;
    }
}
