/*
 * Contract for items that can be sorted against each other and that expose a time range and a
 * timestamp.
 */
package app.api;

public interface ScheduledItem extends Comparable<ScheduledItem> {
    CalendarBase getTimeRange();

    long getTimestamp();
}
