package app.report;

import java.util.Timer;

/**
 * 播放控制器的定时器：reportTimer 定时上报播放，checkTimer 等起播超时。
 */
public class TimerHolder {
    public Timer reportTimer;
    public Timer checkTimer;
}
