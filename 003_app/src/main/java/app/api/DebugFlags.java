/*
 * A global switch that is off until some code sets it at runtime.
 */
package app.api;

public class DebugFlags {
    public static boolean enabled = false;
}
