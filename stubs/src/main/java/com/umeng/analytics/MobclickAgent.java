package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (not served): records each event in memory and sends nothing.
 */
public class MobclickAgent {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String event) {
        events.add(event);
    }

    public static void onEvent(Context context, String event, String label) {
        events.add(event + ":" + label);
    }
}
