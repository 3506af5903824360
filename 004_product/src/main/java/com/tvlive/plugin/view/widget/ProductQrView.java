/*
 * Focusable panel, so focus can move onto it from the list; timer is null until assigned.
 */
package com.tvlive.plugin.view.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Timer;

/**
 * 二维码支付面板，列表按下键时获得焦点；timer 为二维码刷新定时器
 */
public class ProductQrView extends RelativeLayout {

    public Timer timer;

    public ProductQrView(Context context) {
        super(context);
        setFocusable(true);
    }
}
