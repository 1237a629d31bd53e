package com.vellenia.net.util;

import com.vellenia.net.bean.ReBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StrUtil {

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The object as JSON, in the backend's date format. */
    public static String objToStr(Object obj) {
        return ReBean.getDateGson().toJson(obj);
    }

    /** The text encoded for a URL query in UTF-8; null gives "". */
    public static String urlEnodeUTF8(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
