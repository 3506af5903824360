package app.api;

/**
 * 节目单的一个日期页签；首尾的空页签三项都为 null。
 */
public class DateItem {
    /** "MM-dd". */
    public String date;
    /** "周一" … "周日". */
    public String weekLabel;
    /** The guide's date of the day, as TimeShiftManager.formatDateKey gives it. */
    public String dateKey;
}
