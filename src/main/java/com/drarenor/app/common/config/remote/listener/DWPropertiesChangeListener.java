package com.drarenor.app.common.config.remote.listener;

/**
 * Implement this to react to per-key changes inside a remote properties file.
 */
public interface DWPropertiesChangeListener {
    /**
     * Invoked when config file changes.
     *
     * @param changeEvent the properties change event
     */
    void onChange(DWPropertiesChangeEvent changeEvent);
}
