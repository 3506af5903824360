package app.api;

/**
 * A collection of items.
 */
public interface HitResult {

    interface Visitor<T> {
        /**
         * Returns 0 to go on to the next item; any other value stops the walk.
         */
        int visit(T item);
    }

    boolean isEmpty();

    void add(HitItem item);

    void forEach(Visitor<HitItem> visitor);
}
