package app.api;

/**
 * Year and month arithmetic of a calendar made of years of 12 months, built on the year start
 * and leap-year rules of the subclass.
 */
public abstract class BaseChronology extends AssembledCalendar {

    private static final long DAY_MILLIS = 86400000L;
    private static final int[] MONTH_DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public final int minDaysInFirstWeek;

    public BaseChronology(CalendarBase base, Object param, int minDaysInFirstWeek) {
        super(base, param);
        this.minDaysInFirstWeek = minDaysInFirstWeek;
    }

    public abstract boolean isLeapYear(int year);

    public abstract long getCenturyDuration();

    public abstract long getMonthDuration();

    public abstract long getYearDuration();

    public abstract long getHalfYearDuration();

    public abstract int getMaxYear();

    public abstract int getMinYear();

    /**
     * Start of the year, in ms since 1970-01-01 UTC.
     */
    public abstract long calcYearMillis(int year);

    @Override
    protected void assemble(Fields fields) {
        fields.year = this::getYear;
        fields.monthOfYear = this::getMonthOfYear;
    }

    private int getYear(long instant) {
        // The average year length puts the estimate at most one year off.
        int year = (int) Math.floorDiv(instant, getYearDuration()) + 1970;
        if (instant < calcYearMillis(year)) {
            year--;
        } else if (instant >= calcYearMillis(year + 1)) {
            year++;
        }
        return year;
    }

    private int getMonthOfYear(long instant) {
        int year = getYear(instant);
        long day = (instant - calcYearMillis(year)) / DAY_MILLIS;
        int month = 0;
        while (month < 11) {
            int days = (month == 1 && isLeapYear(year)) ? 29 : MONTH_DAYS[month];
            if (day < days) {
                break;
            }
            day -= days;
            month++;
        }
        return month + 1;
    }
}
