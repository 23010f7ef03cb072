package com.drarenor.app.service;

/**
 * 服務介面的標記, 服務實作皆實作此介面
 */
public interface DWService {
}
