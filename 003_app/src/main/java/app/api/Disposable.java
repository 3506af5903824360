package app.api;

/**
 * A resource that can be released once.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
