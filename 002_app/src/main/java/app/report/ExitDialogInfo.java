package app.report;

/**
 * 一次退出框：点击次数与关闭原因（只记第一次关闭）。
 */
public class ExitDialogInfo {
    public boolean closed;
    public String closeReason;
    int clicks;

    public void close(String reason) {
        if (!closed) {
            closed = true;
            closeReason = reason;
        }
    }
}
