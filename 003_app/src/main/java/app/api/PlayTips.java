package app.api;

/**
 * 下一次起播的提示（回看、抢先看、频道列表…）、来源与节目时间，由起播处读取。
 */
public class PlayTips {
    public static String tip;
    public static String tryTip;
    public static String source;
    public static long time;

    public static void setTip(String value) {
        tip = value;
    }

    public static void setTryTip(String value) {
        tryTip = value;
    }
}
