/*
 * Registers EAI headers from interface types only. For each public method of each interface
 * (getMethods, so inherited ones count), it creates one header per EAIService or EAICallback
 * annotation, then registers the whole batch under the group at once. Implementation records are
 * ignored, so both parseImplementation overloads do nothing.
 */
package com.drarenor.app.service.eai;

import com.drarenor.app.container.DWAbstractServiceDefinitionParser;
import com.drarenor.app.module.DWServiceInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * EAI服務Header註冊的解析類別。
 * 
 * 繼承自DWAbstractServiceDefinitionParser父類別。
 * 實作parseInterface方法，可將EAI服務或EAI callback註冊至系統中。
 * </pre>
 * 
 *
 */
public class DWEAIServiceDefinitionParser extends DWAbstractServiceDefinitionParser<DWEAIHeader> {

    public DWEAIServiceDefinitionParser(DWEAIHeaderRepository headerRepository) {
        super(headerRepository, null);
    }

    /**
     * <pre>
     * 從EAI服務介面中取出註冊定義的過程。
     * 依據EAI識別名稱與EAI的Annotation建立EAI Header列表並註冊。
     * </pre>
     */
    @Override
    public void parseInterface(String groupName, List<Class<?>> interfaceClassList) {
        List<DWEAIHeader> headers = new ArrayList<>();

        for (Class<?> interfaceType : interfaceClassList) {
            for (Method method : interfaceType.getMethods()) {
                // The two checks are independent, so a method carrying both annotations yields two
                // headers, one service and one callback, each with its own annotation's id.
                if (method.isAnnotationPresent(EAIService.class)) {
                    EAIService eaiService = method.getAnnotation(EAIService.class);
                    // The header's constructor rejects a null or empty id. That aborts parsing for
                    // the whole group before registerHeader is reached, so nothing from the group
                    // is registered.
                    DWEAIHeader header = new DWEAIHeader(groupName, eaiService.id(), interfaceType);
                    header.setMappingMethod(method, false);
                    headers.add(header);
                }
                if (method.isAnnotationPresent(EAICallback.class)) {
                    EAICallback eaiCallback = method.getAnnotation(EAICallback.class);
                    DWEAIHeader header = new DWEAIHeader(groupName, eaiCallback.id(), interfaceType);
                    header.setMappingMethod(method, true);
                    headers.add(header);
                }
            }
        }

        this.registerHeader(groupName, headers);
    }

    @Override
    public void parseImplementation(String groupName, List<DWServiceInfo> implementationClassList) {
        // do nothing
    }

    @Override
    public void parseImplementation(Map<String, List<DWServiceInfo>> implementationClassList) {
        // do nothing
    }
    

}
