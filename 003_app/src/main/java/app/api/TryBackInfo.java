package app.api;

/**
 * 当前试看回看的类型与频道名，由试看流程读取。
 */
public class TryBackInfo {
    public static String type;
    public static String channelName;
}
