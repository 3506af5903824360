package app.api;

/**
 * Source of the next purchase-page opening (for statistics).
 */
public class PaySource {
    public static String value = "";
}
