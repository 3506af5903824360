package app.api;

public final class Checks {

    private Checks() {
    }

    /**
     * Returns value, or throws NullPointerException with message when it is null.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
