package app.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 一条事件，send 在后台线程交给 Reporter。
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
