/*
 * Feeds the provider's interface and implementation info to every parser in two passes, either for
 * all groups or for one named group.
 */
package com.drarenor.app.service;

import java.util.List;

/**
 * 以服務資訊提供工具的接口與實作資訊, 交由各剖繹工具註冊服務
 */
public class DWDefaultServiceProcessor extends DWAbstractServiceProcessor {

    private final DWServiceInfoProvider serviceInfoProvider;

    public DWDefaultServiceProcessor(List<DWServiceDefinitionParser> parsers, DWServiceInfoProvider serviceInfoProvider) {
        super(parsers);
        this.serviceInfoProvider = serviceInfoProvider;
    }

    @Override
    public void process() {
        // Every parser handles interfaces before any handles implementations. With the default and
        // EAI parsers the order is default-interface, EAI-interface, default-impl, EAI-impl.
        parsers.forEach(p -> p.parseInterface(serviceInfoProvider.getInterfaces()));
        parsers.forEach(p -> p.parseImplementation(serviceInfoProvider.getImplementationInfos()));
    }

    @Override
    public void process(String groupName) {
        // The provider is queried once per parser, so each parser receives its own call's result
        // for the group.
        parsers.forEach(p -> p.parseInterface(groupName, serviceInfoProvider.getInterfaces(groupName)));
        parsers.forEach(p -> p.parseImplementation(groupName, serviceInfoProvider.getImplementationInfos(groupName)));
    }
}
