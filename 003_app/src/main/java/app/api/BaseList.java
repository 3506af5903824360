/*
 * Abstract base whose only contract is reporting an element count.
 */
package app.api;

public abstract class BaseList {
    public abstract int size();
}
