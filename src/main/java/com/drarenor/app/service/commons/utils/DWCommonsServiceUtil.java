/*
 * Builds the registration maps for the commons group. One maps the group name to a list holding
 * ICrudService. The other maps it to a list holding a single DWServiceInfo that pairs ICrudService
 * with CrudService. Each call creates new mutable maps and lists, so callers may change them
 * without affecting later calls.
 */
package com.drarenor.app.service.commons.utils;

import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.service.commons.service.CrudService;
import com.drarenor.app.service.commons.service.ICrudService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Commons Service工具類別。
 * </pre>
 *
 */
public class DWCommonsServiceUtil {
    
    /**
     * Commons Service常用的Api所對應群組名稱常數。
     */
    private static final String DW_COMMONS_GROUP_NAME = "commons";

    /**
     * <pre>
     * 取得Commons service所提供的介面。
     * 取得Commons介面列表，並將Commons service群組所對應到的介面放在列表中。
     * </pre>
     * 
     * @return Map<String, List<Class<?>>> 共用指令集的介面，Key：群組名稱，Value：服務所定義的介面列表。
     */
    public static Map<String, List<Class<?>>> getCommonsServiceInterfaces() {
        final Map<String, List<Class<?>>> returnValue = new HashMap<>();
        final List<Class<?>> interfaceList = new ArrayList<Class<?>>();
        interfaceList.add(ICrudService.class);
        // Both maps use this one key, which has the same value as
        // DWServiceCommonsConstants.DW_COMMONS_GROUP_NAME, so a lookup for any other group name
        // finds nothing.
        returnValue.put(DW_COMMONS_GROUP_NAME, interfaceList);
        return returnValue;
    }

    /**
     * <pre>
     * 取得Commons service所提供的服務實作。
     * 取得Commons service實作列表，並將Commons service群組所對應到的實作放在列表中。
     * </pre>
     * 
     * @return Map<String, List<DWServiceInfo>> 共用指令集的實作，Key：群組名稱，Value：服務所定義的實作列表。
     */
    public static Map<String, List<DWServiceInfo>> getCommonsServiceImplements() {
        final Map<String, List<DWServiceInfo>> returnValue = new HashMap<>();
        final List<DWServiceInfo> implementationList = new ArrayList<>();
        // The record carries the group name, the interface and the class that implements it.
        final DWServiceInfo commonsServiceInfo = new DWServiceInfo(DW_COMMONS_GROUP_NAME, ICrudService.class, CrudService.class);
        implementationList.add(commonsServiceInfo);
        returnValue.put(DW_COMMONS_GROUP_NAME, implementationList);
        return returnValue;
    }
}
