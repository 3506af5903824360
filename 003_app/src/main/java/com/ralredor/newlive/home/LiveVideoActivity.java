package com.ralredor.newlive.home;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * 直播主界面：全屏播放页，承载频道、菜单与各类弹窗。
 */
public class LiveVideoActivity extends FragmentActivity {

    /** 弹窗与浮层的容器 */
    private FrameLayout popupContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        popupContainer = new FrameLayout(this);
        setContentView(popupContainer);
    }
}
