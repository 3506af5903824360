/*
 * Callback that receives one integer result code from a plug-in operation.
 */
package app.api;

public interface PluginCallback {

    void onResult(int code);
}
