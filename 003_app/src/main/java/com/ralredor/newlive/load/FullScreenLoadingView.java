/*
 * Shows a full-screen loading screen for the current channel: its poster, its name, a scrolling
 * wave and a rotating line of tips. initView reads the tips from PlayerConfig once. bindChannel
 * fills in the channel data and starts a one-second loop on the main-thread handler, which keeps
 * reposting itself until stopLoading removes it. The tip counters are shared between initView and
 * the loop, and bindChannel does not reset them.
 */
package com.ralredor.newlive.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.feiliu.pfnciydm.R;

import app.api.CacheCleaner;
import app.api.ChannelPlayer;
import app.api.ImageLoader2;
import app.api.PlayerConfig;
import app.api.UrlUtils;

public class FullScreenLoadingView extends FrameLayout {

    public Context context;

    public TextView titleView;

    public TextView loadingView;

    public TextView tipView;

    public int tipIndex = -1;

    public ImageView coverView;

    public int tipCount;

    public String[] tips;

    public int tickCount;

    public SrcScrollFrameLayout waveView;

    public FullScreenLoadingView(Context context) {
        this(context, null);
    }

    public FullScreenLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FullScreenLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_fullscreen_loading, this);
        tipView = findViewById(R.id.tv_full_tip);
        waveView = findViewById(R.id.waveView);
        titleView = findViewById(R.id.tv_full_title);
        loadingView = findViewById(R.id.tv_full_loading);
        try {
            String tipText = PlayerConfig.getInstance().getTipText();
            if (!TextUtils.isEmpty(tipText)) {
                // Tips are split on "&&". A text made only of separators, such as "&&&&", yields
                // zero tips, which is why the count is checked before tips[0] is read.
                tips = tipText.split("&&");
                tipCount = tips.length;
                tickCount = 0;

                // With zero tips, empty config text or any exception while reading the config, the
                // same built-in HTML hint is shown instead.
                if (tipCount != 0) {
                    tipView.setText(Html.fromHtml(this.tips[0]));
                } else {
                    tipView.setText(Html.fromHtml("长时间等待请按 <font color='#f7b500'>【OK键】  </font>"));
                }
            } else {
                tipView.setText(Html.fromHtml("长时间等待请按 <font color='#f7b500'>【OK键】  </font>"));
            }
        } catch (Exception e) {
            tipView.setText(Html.fromHtml("长时间等待请按 <font color='#f7b500'>【OK键】  </font>"));
        }

        coverView = findViewById(R.id.im_full_cover);
    }

    // Ticks once a second: refreshes the loading text and moves to the next tip every five ticks.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (loadingView != null) {
                    // CacheCleaner.getTip() is polled on each tick. An empty value leaves the
                    // previous loading text in place.
                    if (!TextUtils.isEmpty(CacheCleaner.getTip())){
                        loadingView.setText(CacheCleaner.getTip());
                    }
                }
                if (tipCount != 0) {
                    tickCount++;
                    // Every fifth tick advances the tip. Starting from index -1 with three tips,
                    // ticks 5, 10 and 15 show tips 0, 1 and 2. Tick 20 raises the index to 3,
                    // which wraps back to 0.
                    if (tickCount % 5 == 0) {
                        tipIndex++;
                    }
                    if (tipIndex >= tipCount) {
                        tipIndex = 0;
                    }

                    try {
                        tipView.setText(Html.fromHtml(tips[tipIndex]));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Reposting here is what keeps the loop running. It ends once stopLoading removes
                // message 1.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public void bindChannel() {
        ChannelGroupOuterClass.Channel channel = ChannelPlayer.getCurrentChannel();
        // With no current channel, nothing on screen changes and no loop is started.
        if (channel == null) {
            return;
        }
        try {
            // If loading the poster or setting the name throws, the steps after it are skipped,
            // including the start of the tick loop.
            ImageLoader2.load(context, UrlUtils.resolveUrl(context, channel.getPoster()), coverView);
            titleView.setText(channel.getName());
            // The wave is stopped before it is started again, so a repeated bind restarts its
            // scroll.
            waveView.stopScroll();
            waveView.startScroll();
            // A pending tick is dropped first, so a second bind keeps one loop.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopLoading(){
        handler.removeMessages(1);
        waveView.stopScroll();
    }
}
