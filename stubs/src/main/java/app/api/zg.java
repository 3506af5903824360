package app.api;

/**
 * Stand-in for Lottie's render mode (com.airbnb.lottie.RenderMode under the shrunk name that the app's code calls),
 * which the served Lottie does not have under this name.
 */
public enum zg {
    AUTOMATIC, HARDWARE, SOFTWARE
}
