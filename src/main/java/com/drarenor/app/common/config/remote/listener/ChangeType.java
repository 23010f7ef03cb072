package com.drarenor.app.common.config.remote.listener;

/**
 * 远程配置变化的类型
 */
public enum ChangeType {
    /**
     * 配置档建立
     */
    CREATE, 
    
    /**
     * 配置档更新
     */
    UPDATE, 
    
    /**
     * 配置档删除
     */
    DELETE;
}
