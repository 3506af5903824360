package app.api;

/**
 * A calendar system bound to one time zone.
 */
public abstract class CalendarBase {

    public abstract ZoneKey getZone();

    /**
     * The same calendar system in UTC.
     */
    public abstract CalendarBase getBase();

    public abstract CalendarBase withZone(ZoneKey zone);
}
