/*
 * Caches Gregorian chronology instances per zone and per minimum days in the first week, and
 * builds each non-UTC instance on top of the UTC one with the same minimum. It also supplies the
 * Gregorian leap-year rule, average durations and the start of each year in milliseconds.
 */
package app.api;

import java.util.concurrent.ConcurrentHashMap;

public final class CachedGregorianChronology extends BaseChronology {

    public final static ConcurrentHashMap<ZoneKey, CachedGregorianChronology[]> CACHE = new ConcurrentHashMap<>();

    /**
     * Must stay below CACHE, because static fields initialize in source order and this call needs
     * the map to exist already.
     */
    public final static CachedGregorianChronology GREGORIAN_UTC = getInstance(ZoneKey.UTC);

    public CachedGregorianChronology(CalendarBase base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }

    public static CachedGregorianChronology getInstance(ZoneKey zone) {
        return getInstanceWithMinDays(zone, 4);
    }

    public static CachedGregorianChronology getInstanceWithMinDays(ZoneKey zone, int minDays) {
        if (zone == null) {
            zone = ZoneKey.getDefault();
        }

        CachedGregorianChronology[] zoneCache = CACHE.get(zone);
        if (zoneCache == null) {
            // Seven slots, one for each minDays from 1 to 7, stored at index minDays - 1;
            // putIfAbsent makes racing threads share one array per zone.
            zoneCache = new CachedGregorianChronology[7];
            CachedGregorianChronology[] preZoneCache = CACHE.putIfAbsent(zone, zoneCache);
            if (preZoneCache != null) {
                zoneCache = preZoneCache;
            }
        }

        CachedGregorianChronology chronology;
        try {
            chronology = zoneCache[minDays -1];
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // A minDays outside 1..7 indexes past the array and is reported as
            // IllegalArgumentException.
            throw new IllegalArgumentException("Invalid min days in first week: " + minDays);
        }

        if (chronology == null) {
            // Locks the zone's array and reads the slot again, so two threads never both build the
            // same entry.
            synchronized (zoneCache) {
                chronology = zoneCache[minDays -1];
                if (chronology == null) {
                    if (zone == ZoneKey.UTC) {
                        chronology = new CachedGregorianChronology(null, null, minDays);
                    } else {
                        CachedGregorianChronology utcChronology = getInstanceWithMinDays(ZoneKey.UTC, minDays);
                        chronology = new CachedGregorianChronology(ZonedCalendar.create(utcChronology, zone), null, minDays);
                    }
                    zoneCache[minDays -1] = chronology;
                }
            }
        }

        return chronology;
    }

    public static CachedGregorianChronology getInstanceUTC() {
        return GREGORIAN_UTC;
    }

    @Override
    public CalendarBase getBase() {
        return  getInstanceUTC();
    }

    @Override
    public boolean isLeapYear(int year) {
        // (year & 3) == 0 tests divisibility by 4, negative years included; 1900 fails the century
        // test and 2000 passes the 400 test.
        return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    @Override
    public long getCenturyDuration() {
        return 31083597720000L;  //毫秒
    }

    @Override
    public long getMonthDuration() {
        return 2629746000L;
    }

    @Override
    public long getYearDuration() {
        // 365.2425 days in milliseconds; the month and half-year values are this divided by 12 and
        // by 2.
        return 31556952000L;
    }

    @Override
    public long getHalfYearDuration() {
        return 15778476000L;
    }

    @Override
    public int getMaxYear() {
        return 292278993;
    }

    @Override
    public int getMinYear() {
        return -292275054;
    }

    @Override
    public CalendarBase withZone(ZoneKey zone) {
        if (zone == null) {
            zone = ZoneKey.getDefault();
        }

        if (zone == getZone()) {
            return this;
        }

        return CachedGregorianChronology.getInstance(zone);
    }

    @Override
    public void assemble(AssembledCalendar.Fields fields) {
        if (getParent() == null) {
            super.assemble(fields);
        }
    }

    @Override
    public long calcYearMillis(int year) {
        // Returns the UTC millisecond of 1 January of year by counting the leap days in earlier
        // years, and 719527 shifts the count so 1970 lands on zero. For 1970: 492 - 19 + 4 = 477,
        // and 1970 * 365 + 477 - 719527 = 0. For 2000 the year itself is leap and is taken off,
        // which gives 484 and 10957 days.
        int leapYears = year / 100;
        if (year < 0) {
            leapYears = ((year + 3) >> 2) - leapYears + ((leapYears + 3) >> 2) -1;
        } else {
            leapYears = (year >> 2) - leapYears + (leapYears >> 2);
            if (isLeapYear(year)) {
                leapYears--;
            }
        }
        return (year * 365L + (leapYears - 719527)) * 86400000L;
    }

}
