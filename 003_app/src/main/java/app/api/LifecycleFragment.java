/*
 * Reports lifecycle and visibility changes to UiHooks before the framework handling, and on resume
 * calls every registered resume listener afterwards.
 */
package app.api;

import android.app.Fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleFragment extends Fragment {
    /**
     * Keys are weak, so a listener held nowhere else can be dropped and callers must keep their
     * own reference; adding one twice keeps one entry.
     */
    public final Set<ResumeListener> resumeListeners =
            Collections.newSetFromMap(new WeakHashMap<ResumeListener, Boolean>());

    public void addResumeListener(ResumeListener resumeListener) {
        // 将回调添加到集合当中
        resumeListeners.add(resumeListener);
    }

    @Override
    public void onResume() {
        UiHooks.onResume(this);
        super.onResume();
        // 遍历所有的回调
        for (ResumeListener resumeListener : resumeListeners) {
            // Skips a null key, which the weak map accepts.
            if (resumeListener != null) {
                resumeListener.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        UiHooks.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        UiHooks.onPause(this);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        UiHooks.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
