package com.ralredor.newlive.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.ChannelRepository;
import app.api.DisplayUtils;
import app.api.ImageLoader2;
import app.api.UrlUtils;

/**
 * Background for member VOD: the poster and title laid over the picture while a member watches member
 * VOD, hidden once the picture is ready.
 */
public class ChannelBackgroundView extends FrameLayout {
    public final ImageView poster;
    public final TextView title;
    /** Where the view is shown ("vip_vod") and the pay location that its reports name. */
    public String location;
    public String payLocation;

    public ChannelBackgroundView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        poster = new ImageView(context);
        poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(poster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(DisplayUtils.getInstance().scaleText(36));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPayLocation(String payLocation) {
        this.payLocation = payLocation;
    }

    /** Shows the poster and name of the VIP video. */
    public void loadVipVideo(String vipVideoId) {
        ChannelGroupOuterClass.Channel channel = ChannelRepository.getInstance().findChannel(vipVideoId);
        title.setText(channel == null ? "" : channel.getName());
        if (channel != null) {
            ImageLoader2.load(getContext(), UrlUtils.resolveUrl(getContext(), channel.getPoster()), poster);
        }
        setVisibility(VISIBLE);
    }
}
