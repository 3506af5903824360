package app.api;

/**
 * Keys handed back to the live screen (e.g. up/down to change channel on the song-request recommendations page).
 */
public interface KeyEventHandler {

    void onKeyEvent(int keyCode);
}
