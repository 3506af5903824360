package app.report;

/**
 * Logger under the name MiniPlugin uses.
 */
public class LogUtils extends Logger {
}
