package app.api;

/**
 * The kind of values a ValueTable holds.
 */
public interface FieldType {
}
