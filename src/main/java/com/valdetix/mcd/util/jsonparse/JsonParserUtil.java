package com.valdetix.mcd.util.jsonparse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valdetix.app.HQCHApplication;

/**
 * JSON 解析工具 (Gson). JSON keys map to the VO field names; unknown keys are ignored, and
 * transient fields (BaseCheckedItemVo.checked) are neither read nor written.
 */
public class JsonParserUtil {

    // Gson is thread-safe; the network pool threads share this instance.
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * JSON 转对象
     * @return the object, or null when json is null, empty or cannot be parsed into type
     */
    public static <T> T formJson(String json, Class<T> type) {
        if (json == null || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            if (HQCHApplication.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 对象转 JSON (null map values and null fields are left out)
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
