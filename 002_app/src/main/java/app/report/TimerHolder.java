package app.report;

import java.util.Timer;

/**
 * The play controller's timers: reportTimer reports playback periodically, checkTimer waits for the
 * start-of-playback timeout.
 */
public class TimerHolder {
    public Timer reportTimer;
    public Timer checkTimer;
}
