/*
 * A single-method callback that tells the listener something has finished.
 */
package app.api;

public interface OnFinishListener {

    void onFinish();
}
