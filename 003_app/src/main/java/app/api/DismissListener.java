package app.api;

/**
 * Callback for when a popup closes.
 */
public interface DismissListener {

    void onDismiss();
}
