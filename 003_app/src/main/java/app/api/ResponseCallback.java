/*
 * Result of an asynchronous request: the response object, or the error that stopped it.
 */
package app.api;

public interface ResponseCallback {

    void onResponse(Object response);

    void onFailure(Throwable ex);
}
