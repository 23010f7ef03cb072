package com.drarenor.app.common.config.remote.listener;

/**
 * Implement this to react when a whole remote resource file is created, updated or deleted.
 */
public interface DWConfigFileChangeListener {
    /**
     * Invoked when config file changes.
     *
     * @param changeEvent the config file change event
     */
    void onChange(DWConfigFileChangeEvent changeEvent);
}
