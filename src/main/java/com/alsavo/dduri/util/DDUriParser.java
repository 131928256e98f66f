/*
 * Collects a URI's query parameters into a new mutable map; a name repeated in the query keeps
 * only its first value.
 */
package com.alsavo.dduri.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DDUriParser {

    public static Map<String, Object> getParamsMap(Uri uri) {
        Map<String, Object> map = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
