/*
 * Holds a request's headers, body and URL, set once in the constructor and only read afterwards.
 */
package com.drarenor.app.service;

import java.util.Map;

@Deprecated
public class DWRequest{
    private Map<String, Object> requestHeaderMap =null;
    private String requestBody ="";
    private String requestUrl="";

    /**
     * Arguments are stored as given, so a null passed here replaces the field defaults and is
     * returned by the getters.
     */
    public DWRequest(Map<String, Object> requestHeaderMap, String requestBody, String requestUrl){
        this.requestHeaderMap =requestHeaderMap;
        this.requestBody =requestBody;
        this.requestUrl=requestUrl;
    }

    public Map<String, Object> getRequestHeader(){
        return this.requestHeaderMap;
    }

    public String getRequestBody(){
        return this.requestBody;
    }

    public String getRequestUrl(){
        return this.requestUrl;
    }

}
