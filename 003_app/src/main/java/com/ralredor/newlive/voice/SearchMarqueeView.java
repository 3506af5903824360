package com.ralredor.newlive.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 搜索条目的标题：焦点在条目（父视图）上，所以它自认有焦点，跑马灯才会在 ellipsize 为 MARQUEE 时滚动。
 */
public class SearchMarqueeView extends TextView {

    public SearchMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
