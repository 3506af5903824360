package app.api;

/**
 * 字符串工具。
 */
public class StringUtils {

    /**
     * Hidden strings of the code stay hidden: no decoder is written here, and the argument comes back
     * unchanged.
     */
    public static String decode(String value) {
        return value;
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
