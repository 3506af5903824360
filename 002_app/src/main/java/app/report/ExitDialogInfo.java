package app.report;

/**
 * One exit dialog: click count and close reason (only the first close is recorded).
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
