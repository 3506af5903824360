package app.api;

/**
 * The fields of one index entry.
 */
public class IndexEntryBase {
    public long type;
    public long fileOffset;
    public long address;
    public long memSize;
}
