package app.api;

/**
 * One date tab of the program guide; for the empty tabs at the start and end all three fields are null.
 */
public class DateItem {
    /** "MM-dd". */
    public String date;
    /** "周一" … "周日". */
    public String weekLabel;
    /** The guide's date of the day, as TimeShiftManager.formatDateKey gives it. */
    public String dateKey;
}
