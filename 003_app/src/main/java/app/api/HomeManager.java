package app.api;

/**
 * 首页（直播界面上打开的退出页）的关闭：打开页面的一方登记关闭动作，exitHome 执行它。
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
