package app.api;

/**
 * Closing the home page (the exit page opened on the live screen): whoever opens the page registers the close action,
 * and exitHome runs it.
 */
public class HomeManager {
    private static final HomeManager INSTANCE = new HomeManager();
    private Runnable exitAction;

    public static HomeManager getInstance() {
        return INSTANCE;
    }

    /** How to close the open home page; null when none is open. */
    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    public void exitHome() {
        Runnable action = exitAction;
        exitAction = null;
        if (action != null) {
            action.run();
        }
    }
}
