package app.api;

import android.app.Fragment;
import android.view.View;

/**
 * Hook point for the UI statistics service (stand-in: page and click statistics plug in here; this does nothing).
 */
public class UiHooks {

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onHiddenChanged(Fragment fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Fragment fragment, boolean visible) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onClick(View view) {
    }
}
