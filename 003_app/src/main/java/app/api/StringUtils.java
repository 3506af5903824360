package app.api;

/**
 * String utilities.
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

    /** The first max characters of the text (all of it when shorter); null stays null. */
    public static String truncate(String value, int max) {
        return value == null || value.length() <= max ? value : value.substring(0, max);
    }
}
