package com.drarenor.app.service;

import com.drarenor.app.module.DWServiceInfo;

import java.util.List;
import java.util.Map;

/**
 * 服務剖繹工具
 * <p>
 *     剖繹工具介面定義剖繹器應該具備之能力，包含服務介面、服務實作類別資訊的剖繹。<br />
 *     Dispatcher 運作中，請確保服務介面與服務實作類別不能同時存在。服務介面一般定義於 API JAR 內，不應同時存在服務實作類別。
 * </p>
 */
public interface DWServiceDefinitionParser {

   /**
    * 剖繹目前所有的微服務介面
    *
     * @param serviceInterfaces 服務介面結果 Map<groupName, List<suchInterfaces>> ——> Map<模組名, 服務類別清單>
     */
    void parseInterface(Map<String, List<Class<?>>> serviceInterfaces);

    /**
     * 剖繹目前所有的微服務實作類別
     *
     * @param serviceInfos 服務實作剖繹結果 Map<groupName, List<suchServiceInfos>> ——> Map<模組名, 服務實作資訊清單>
     */
    void parseImplementation(Map<String, List<DWServiceInfo>> serviceInfos);

    /**
     * 剖繹指定模組的服務介面
     *
     * @param group 欲指定之模組名
     * @param serviceInterfaces 服務介面剖繹結果
     */
    void parseInterface(String group, List<Class<?>> serviceInterfaces);

    /**
     * 剖繹指定模組的服務實作類別
     *
     * @param group 欲指定之模組名
     * @param serviceInfos 服務實作資訊剖繹結果
     */
    void parseImplementation(String group, List<DWServiceInfo> serviceInfos);
}
