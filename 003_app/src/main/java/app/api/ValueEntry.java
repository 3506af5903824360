package app.api;

/**
 * One entry of a ValueTable.
 */
public interface ValueEntry {
}
