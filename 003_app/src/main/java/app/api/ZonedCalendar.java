/*
 * Reads a calendar's year and month in a zone's local time: assemble wraps each field function so
 * it adds the zone's offset at the instant before calling the original. The zone is kept as the
 * superclass parameter, and withZone reuses this instance for an identical zone.
 */
package app.api;

import java.util.function.LongToIntFunction;

/**
 * Wraps a UTC calendar so that its fields are read in local time of a zone.
 */
public final class ZonedCalendar extends AssembledCalendar {

    public static ZonedCalendar create(CalendarBase base, ZoneKey zone) {
        return new ZonedCalendar(base, zone);
    }

    private ZonedCalendar(CalendarBase base, ZoneKey zone) {
        super(base, zone);
    }

    @Override
    protected void assemble(Fields fields) {
        ZoneKey zone = getZone();
        // The previous functions are captured before the fields are replaced, so each new lambda
        // calls the old one and not itself; with a +1 h offset, 23:30 UTC on 31 December reads as
        // the next year.
        LongToIntFunction year = fields.year;
        LongToIntFunction month = fields.monthOfYear;
        fields.year = instant -> year.applyAsInt(instant + zone.getOffset(instant));
        fields.monthOfYear = instant -> month.applyAsInt(instant + zone.getOffset(instant));
    }

    @Override
    public ZoneKey getZone() {
        return (ZoneKey) getParam();
    }

    @Override
    public CalendarBase getBase() {
        return getParent();
    }

    @Override
    public CalendarBase withZone(ZoneKey zone) {
        // Identity comparison works because ZoneKey keeps one instance per zone id.
        return zone == getZone() ? this : create(getParent(), zone);
    }
}
