package com.drarenor.app.service.concurrent;

/**
 * 支援非同步調用的服務: 上下文的非同步旗標設定時, 自行執行工作並將 Future 留在 DWServiceContext
 */
public interface DWAsyncSupportService {
}
