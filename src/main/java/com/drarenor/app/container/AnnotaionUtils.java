/*
 * Holds one map per thread: setAnnotation stores it for the calling thread, and getAnnotation
 * returns it, or null if that thread never set one.
 */
package com.drarenor.app.container;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class AnnotaionUtils {

    AnnotaionUtils() {
    }

    public static ThreadLocal<HashMap<String, Object>> local = new ThreadLocal<>();

    public static Map getAnnotation(){
        return local.get();
    }

    public static void setAnnotation(HashMap<String,Object> annotationMap){
        local.set(annotationMap);
    }

}
