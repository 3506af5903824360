package com.ralredor.tvcore.utils;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/** Test host class: the request headers that the plug-in asks the host for. */
public final class HttpUtils {

    public static Map<String, String> getTvLiveHttpHeader(Context context) {
        return Collections.singletonMap("X-Package", context.getPackageName());
    }
}
