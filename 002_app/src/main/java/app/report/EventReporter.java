package app.report;

/**
 * Reporter under the name LivePlugin_1.report uses.
 */
public class EventReporter extends Reporter {
}
