package app.api;

/**
 * Where a table of fixed-size index entries sits in a file, and its byte order.
 */
public class IndexHeader {
    public boolean bigEndian;
    public int entrySize;
    public long tableOffset;
}
