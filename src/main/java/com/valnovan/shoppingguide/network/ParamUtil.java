/*
 * Turns call names and values into the query map that ApiClient sends. Nulls become empty strings.
 */
package com.valnovan.shoppingguide.network;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the query of an API call.
 */
public class ParamUtil {
    /**
     * A null value is sent as "".
     */
    public static String toParam(String value) {
        return value == null ? "" : value;
    }

    public static Map<String, String> buildParams(Map<String, String> params, Activity activity) {
        // Copying keeps later changes to the returned map out of the caller's map.
        return new HashMap<>(params);
    }

    /**
     * A call with only its name r.
     */
    public static Map<String, String> call(String r, Activity activity) {
        Map<String, String> map = new HashMap<>();
        // For example, call("search/hot", a) gives the map {r=search/hot}.
        map.put("r", toParam(r));
        return buildParams(map, activity);
    }
}
