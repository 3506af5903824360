package app.api;

/**
 * 下一次打开购买页的来源（统计用）。
 */
public class PaySource {
    public static String value = "";
}
