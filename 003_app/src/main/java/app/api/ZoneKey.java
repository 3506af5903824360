package app.api;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A time zone. One instance per zone id, so zones can be compared by identity.
 */
public final class ZoneKey {

    public static final ZoneKey UTC = new ZoneKey(TimeZone.getTimeZone("UTC"));

    private static final ConcurrentHashMap<String, ZoneKey> ZONES = new ConcurrentHashMap<>();

    static {
        ZONES.put("UTC", UTC);
    }

    private final TimeZone timeZone;

    private ZoneKey(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The zone of TimeZone.getDefault().
     */
    public static ZoneKey getDefault() {
        TimeZone tz = TimeZone.getDefault();
        return ZONES.computeIfAbsent(tz.getID(), id -> new ZoneKey(tz));
    }

    /**
     * Local time minus UTC at the instant, in ms.
     */
    public int getOffset(long instant) {
        return timeZone.getOffset(instant);
    }
}
