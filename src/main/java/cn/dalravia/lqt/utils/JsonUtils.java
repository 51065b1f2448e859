package cn.dalravia.lqt.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * The bean's fields as request parameters, by their JSON names. Null fields are left out
     * (Retrofit rejects null map values); plain values become their text.
     */
    public static Map<String, Object> toMap(Object bean) {
        JsonObject json = new Gson().toJsonTree(bean).getAsJsonObject();
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }
}
