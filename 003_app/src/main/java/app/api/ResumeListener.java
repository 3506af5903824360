/*
 * Called when something resumes; the listener chooses what to refresh.
 */
package app.api;

public interface ResumeListener {

    void onResume();
}
