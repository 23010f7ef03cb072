package com.drarenor.app.service;

/**
 * 上傳檔案的型態, 以 DWFileParameters 傳入時不做型態轉換
 */
public interface DWFile {
}
