package com.vellenia.net.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The backend's reply envelope {"status":…, "data":…}, and readers that turn its data into beans.
 */
public class ReBean {

    private static final Gson DATE_GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private int status;
    private JsonElement data;

    public int getStatus() {
        return status;
    }

    /** Gson for the backend: dates travel as "yyyy-MM-dd HH:mm:ss", the rest as Gson's defaults. */
    public static Gson getDateGson() {
        return DATE_GSON;
    }

    private static boolean isNull(JsonElement data) {
        return data == null || data.isJsonNull();
    }

    /** The data as one bean, null when there is none. */
    public static <T> T getBean(JsonElement data, Class<T> clazz) {
        return isNull(data) ? null : getDateGson().fromJson(data, clazz);
    }

    /** The data as a list of beans, null when there is none. */
    public static <T> List<T> getList(JsonElement data, Class<T> clazz) {
        return isNull(data) ? null : getDateGson().fromJson(data, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /** The data as one page of beans, null when there is none. */
    public static <T> Page<T> getPage(JsonElement data, Class<T> clazz) {
        return isNull(data) ? null : getDateGson().fromJson(data, TypeToken.getParameterized(Page.class, clazz).getType());
    }

    /** The data as text: a string as it is, anything else as JSON; null when there is none. */
    public static String getString(JsonElement data) {
        if (isNull(data)) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /**
     * The data as a boolean. A whole envelope (a reply read outside the backend's base URL) gives the
     * boolean of its data; no data gives false.
     */
    public static boolean getBoolean(JsonElement data) {
        if (!isNull(data) && data.isJsonObject()) {
            data = ((JsonObject) data).get("data");
        }
        return !isNull(data) && data.getAsBoolean();
    }

    /** One page of a list: its rows and the count of all rows. */
    public static class Page<T> {
        public List<T> list;
        public long total;
    }
}
