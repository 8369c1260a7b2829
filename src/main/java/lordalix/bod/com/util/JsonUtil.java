/*
 * Wraps one shared Gson instance, which is thread-safe, for parsing and serialising.
 */
package lordalix.bod.com.util;

import com.google.gson.Gson;

/**
 * @Description:JSON与对象转换
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 解析失败或为空时返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        // Null fields are left out of the output, as Gson does by default.
        return gson.toJson(obj);
    }
}
