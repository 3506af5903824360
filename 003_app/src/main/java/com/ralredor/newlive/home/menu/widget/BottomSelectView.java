/*
 * Inflates a titled item with an underline and makes the whole row clickable and focusable for key
 * navigation. The title comes from the view's XML attribute. On focus the row is scaled through
 * AnimUtils, and the underline swaps between a focused and a normal drawable.
 */
package com.ralredor.newlive.home.menu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredor.newlive.R$styleable;
import com.feiliu.pfnciydm.R;

import app.api.AnimUtils;

public class BottomSelectView extends LinearLayout {

    public String title;

    public TextView titleView, lineView;

    public BottomSelectView(Context context) {
        this(context, null);
    }

    public BottomSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The title must be read before initView runs, because initView applies it. The typed
        // array is recycled right after the read, as TypedArray requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.BottomSelectView);
        title = typedArray.getString(R$styleable.BottomSelectView_title);
        typedArray.recycle();
        initView(context);
    }

    public void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_select, this);
        titleView = view.findViewById(R.id.tv_title);
        lineView = view.findViewById(R.id.tv_line);
        setClickable(true);
        setFocusable(true);
        // An empty or missing title attribute keeps whatever text the layout file gives tv_title.
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // Both underline states are set on every focus change, so the line always matches the
        // current focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleDefault(v, hasFocus);
                if (hasFocus){
                    lineView.setBackgroundResource(R.drawable.contactus_error_focus);
                }else {
                    lineView.setBackgroundResource(R.drawable.contactus_error_normal);
                }
            }
        });
    }
}
