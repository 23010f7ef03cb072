/*
 * Base for parsers that turn per-group interface classes into headers and per-group implementation
 * descriptions into services. The map overloads require a non-null map and call the per-group
 * parseInterface and parseImplementation overloads, which this class does not implement, once per
 * entry. registerHeader and registerService forward a group's results to the two registries given
 * at construction.
 */
package com.drarenor.app.container;

import com.drarenor.app.module.DWServiceInfo;
import com.drarenor.app.service.DWServiceDefinitionParser;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class DWAbstractServiceDefinitionParser<H extends DWHeader> implements DWServiceDefinitionParser {

    protected DWHeaderRegistry<H> headerRepository;
    protected DWServiceRegistry serviceRepository;

    /**
     * The registries are stored without null checks, so a null one fails only when its register
     * method is first called.
     */
    public DWAbstractServiceDefinitionParser(DWHeaderRegistry<H> headerRepository,
                                             DWServiceRegistry serviceRepository) {
        this.headerRepository = headerRepository;
        this.serviceRepository = serviceRepository;
    }

    /** 解析接口類別，產生對應的標頭集合 */
    @Override
    public void parseInterface(Map<String, List<Class<?>>> interfaceClassList) {
        Objects.requireNonNull(interfaceClassList);
        interfaceClassList.forEach(this::parseInterface);
    }


    /** 解析實作類別標記，產生可執行的服務實例 */
    @Override
    public void parseImplementation(Map<String, List<DWServiceInfo>> implementationClassList) {
        Objects.requireNonNull(implementationClassList);
        implementationClassList.forEach(this::parseImplementation);
    }


    /** 註冊標頭 */
    protected void registerHeader(String groupName, List<H> headers) {
        headerRepository.register(groupName, headers);
    }


    /** 註冊可執行的服務實例 */
    protected void registerService(String groupName, List<DWServiceInfo> services) {
        serviceRepository.register(groupName, services);
    }
}
