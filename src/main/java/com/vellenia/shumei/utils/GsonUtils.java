/*
 * Serialises any object to JSON with one shared Gson instance.
 */
package com.vellenia.shumei.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /** The object as JSON. */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
