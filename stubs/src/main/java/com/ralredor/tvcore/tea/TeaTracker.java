package com.ralredor.tvcore.tea;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host's Tea analytics tracker (an analytics SDK, not served), which the plug-in reaches by name:
 * records each event with its properties in memory and sends nothing.
 */
public class TeaTracker {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(String event, JSONObject params) {
        events.add(event + " " + params);
    }
}
