package com.ralredor.newlive.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title of a search item: focus is on the item (the parent view), so this view reports itself as focused;
 * only then does the marquee scroll when ellipsize is MARQUEE.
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
