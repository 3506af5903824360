package app.report;

import java.util.HashMap;
import java.util.Map;

/**
 * One event; send hands it to Reporter on a background thread.
 */
public class EventReport {
    private final String key;
    public Map<String, Object> params = new HashMap<>();

    public EventReport(String key) {
        this.key = key;
    }

    public void send() {
        new Thread(() -> Reporter.report(key, params)).start();
    }
}
