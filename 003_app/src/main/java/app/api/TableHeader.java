package app.api;

/**
 * Where a table of fixed-size records sits in a file, and its byte order.
 */
public class TableHeader {
    public boolean bigEndian;
    public long dataOffset;
    public int recordSize;
}
