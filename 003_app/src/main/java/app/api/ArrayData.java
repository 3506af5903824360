package app.api;

/**
 * The shared array that ArrayBackedList sizes follow.
 */
public final class ArrayData {
    public static Object[] items = new Object[0];

    private ArrayData() {
    }
}
