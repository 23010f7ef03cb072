package com.drarenor.app.service;

import com.drarenor.app.module.DWServiceInfo;

import java.util.List;
import java.util.Map;

/**
 * 服務資訊產生工具。
 * <p>
 *     此工具介面存在主要用以產生服務的資訊，包含了服務介面、服務實作類別等資訊的整理與提供。
 * </p>
 */
public interface DWServiceInfoProvider {

    /**
     * 取得模組所有的服務介面資訊。
     * @param groupName 模組名稱
     * @return List<服務介面類別>
     */
    List<Class<?>> getInterfaces(String groupName);

    /**
     * 取得所有微服務介面清單。
     * @return 服務介面資訊。 Map<groupName, List<suchInterfaces>> ——> Map<模組名稱, List<服務介面>>
     */
    Map<String, List<Class<?>>> getInterfaces();

    /**
     * 取得模組所有的服務實作類別資訊。
     *
     * @param groupName 模組名稱
     * @return List<服務介面名, 實作類別物件>
     */
    List<DWServiceInfo> getImplementationInfos(String groupName);

    /**
     * 取得所有微服務實作類別資訊
     *
     * @return 服務實作資訊 Map<groupName, List<suchServiceInfos>>
     */
    Map<String, List<DWServiceInfo>> getImplementationInfos();
}
