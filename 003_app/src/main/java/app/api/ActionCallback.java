/*
 * Declares a single no-argument callback, onAction, that implementers run.
 */
package app.api;

public interface ActionCallback {
    void onAction();
}
