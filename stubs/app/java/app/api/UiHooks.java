package app.api;

import android.app.Fragment;
import android.view.View;

/**
 * 界面统计服务的挂钩点（替身：页面与点击统计在此接入，这里不做任何事）。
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
