package app.api;

import com.alibaba.fastjson.JSON;

/**
 * JSON parsing, handed to fastjson.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
