package app.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外部命令的执行者：所有命令在同一个后台线程上依次执行。
 */
public class CommandDispatcher {
    /** Shared by every dispatcher, so commands run in the order they came. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void dispatch(ChannelCommand command) {
        EXECUTOR.execute(command);
    }
}
