/*
 * Looks up registered EAI headers, held per group in the inherited headers map, by EAI id and by
 * whether they are callbacks. Every lookup scans all groups and returns the first match it finds,
 * or null when there is none. The service and callback variants differ only in the callback test.
 * searchAPI turns a location record into a DWTargetAPI through the same lookups, and afterRegister
 * logs each newly registered header.
 */
package com.drarenor.app.service.eai;

import com.drarenor.app.container.DWAbstractHeaderRepository;
import com.drarenor.app.container.DWMethod;
import com.drarenor.app.container.DWTargetAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * <pre>
 * 存放EAI Header內容的類別。
 * 繼承DWAbstractHeaderRepository父類別。
 * 
 * 以EAI服務識別名稱為搜尋目標，定位所對應的Header與方法。
 * </pre>
 * 
 *
 */
public class DWEAIHeaderRepository extends DWAbstractHeaderRepository<DWEAIHeader, DWEAIServiceLocationInfo> {

    @Override
    protected void afterRegister(String groupName, List<DWEAIHeader> headers, List<DWEAIHeader> oldHeaders) {
        // Each header needs its mapping method set by this point, since the method's name is read
        // for the log line.
        headers.forEach(h -> log.info(String.format("  |_____id=%s, is callback=%s, %s.%s", h.getEAIServiceId(),
                        h.isCallback(), h.getServiceType().getName(), h.getMappingMethod().getMethodName())));
    }

    /**
     * <pre>
     * 依據EAI識別名稱取得所對應的服務方法。
     * </pre>
     */
    @Override
    protected DWTargetAPI searchAPI(DWEAIServiceLocationInfo locationInfo) {
        // A callback lookup matches only callback headers, a non-callback lookup only service
        // headers. No match gives null rather than an exception.
        final DWEAIHeader eaiHeader = locationInfo.isCallback() ? this.getEaiCallbackHeader(locationInfo.getEAIServiceId())
                        : this.getEaiServiceHeader(locationInfo.getEAIServiceId());
        return eaiHeader == null ? null : new DWTargetAPI(eaiHeader, eaiHeader.getMappingMethod());
    }

    public List<String> getEaiServiceIdList() {
        List<String> eaiServiceList = new ArrayList<>();

        // Ids from all groups are concatenated without removing duplicates, so an id used by both
        // a service and a callback appears twice.
        for (List<DWEAIHeader> headers : this.headers.values()) {
            eaiServiceList.addAll(headers.stream().map(DWEAIHeader::getEAIServiceId).collect(Collectors.toList()));
        }

        return eaiServiceList;
    }

    public DWEAIHeader getEaiServiceHeader(String eaiServiceId) {
        return this.findFirstHeader(h -> !h.isCallback() && h.getEAIServiceId().equals(eaiServiceId));
    }

    public DWMethod getEaiServiceMethod(String eaiServiceId) {
        DWEAIHeader targetHeader = this.getEaiServiceHeader(eaiServiceId);
        return targetHeader == null ? null : targetHeader.getMappingMethod();
    }

    public DWEAIHeader getEaiCallbackHeader(String eaiServiceId) {
        return this.findFirstHeader(h -> h.isCallback() && h.getEAIServiceId().equals(eaiServiceId));
    }

    public DWMethod getEaiCallbackMethod(String eaiServiceId) {
        DWEAIHeader targetHeader = this.getEaiCallbackHeader(eaiServiceId);
        return targetHeader == null ? null : targetHeader.getMappingMethod();
    }

    /**
     * Groups are scanned in the map's iteration order, and the scan stops at the first group with
     * a match. If two groups register the same id and kind, only one of them is ever found.
     */
    private DWEAIHeader findFirstHeader(Predicate<DWEAIHeader> predicate) {
        DWEAIHeader targetHeader = null;

        for (List<DWEAIHeader> groupHeaders : this.headers.values()) {
            targetHeader = groupHeaders.stream().filter(predicate).findFirst().orElse(null);

            if (targetHeader != null) {
                break;
            }
        }

        return targetHeader;
    }

}
