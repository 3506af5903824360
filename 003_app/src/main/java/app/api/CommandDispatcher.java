package app.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs external commands: all commands run one after another on the same background thread.
 */
public class CommandDispatcher {
    /** Shared by every dispatcher, so commands run in the order they came. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void dispatch(ChannelCommand command) {
        EXECUTOR.execute(command);
    }
}
