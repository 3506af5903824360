/*
 * Declares two callbacks, dismiss and onConfirm, for an element that can be closed or confirmed.
 */
package app.api;

public interface Dismissible {
    void dismiss();
    void onConfirm();
}
