/*
 * A one-method callback for a timeout, so a lambda can implement it.
 */
package app.api;

public interface TimeoutCallback {

    void onTimeout();
}
