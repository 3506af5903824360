package com.ralredor.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The host's player class as the plug-in reaches it: records each call. */
public class TestHost {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public static void play(String url, int decoder) {
        calls.add("play " + url + " " + decoder);
    }

    public static void stop() {
        calls.add("stop");
    }

    public static void start() {
        calls.add("start");
    }

    public static void streamInvalid() {
        calls.add("streamInvalid");
    }
}
