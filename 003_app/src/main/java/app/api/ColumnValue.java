package app.api;

/**
 * One value read from a record.
 */
public class ColumnValue {
    public long value;
}
