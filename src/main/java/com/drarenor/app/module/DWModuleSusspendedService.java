package com.drarenor.app.module;

/**
 * Marks a service that was susspended because its creation failed.
 */
public interface DWModuleSusspendedService {

}
