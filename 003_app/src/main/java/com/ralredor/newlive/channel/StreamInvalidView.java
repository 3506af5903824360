/*
 * View shown when the current stream cannot play. It stops playback, loads an error or
 * region-limit image, sizes the QR block and number text for the screen, and renders a QR code for
 * a configured URL. checkStream asks ProgramCache about the current channel, and a positive auth
 * result leads through StreamInvalidCallback to a ReloadTask. startCountdown drives a 30-second
 * countdown on AdTimer's handler, sharing count, tipsText and countdownTask with
 * ensureCountdownTask and reset.
 */
package com.ralredor.newlive.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DecodeFormat;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.feiliu.pfnciydm.R;

import java.util.concurrent.atomic.AtomicLong;

import app.api.AdTimer;
import app.api.AppConfig2;
import app.api.ChannelPlayer;
import app.api.DisplayUtils;
import app.api.ImageLoader2;
import app.api.ImageOptions;
import app.api.LimitChecker;
import app.api.PlaybackStateListener;
import app.api.ProgramCache;
import app.api.QrCodeUtils;
import app.api.StreamUrlProvider;

public class StreamInvalidView extends RelativeLayout implements ProgramCache.StreamListener {

    public TextView numText;
    public ImageView image;
    public ImageView qrImage;
    public FrameLayout qrContainer;


    public TextView tipsText;

    /**
     * Created lazily by ensureCountdownTask and cleared by reset; the same instance must be used
     * for post and removeCallbacks so that they match.
     */
    public Runnable countdownTask = null;

    public Context context;

    /**
     * Ticks elapsed in the current countdown, from 0 to 30; startCountdown zeroes it.
     */
    public AtomicLong count = new AtomicLong(0);

    // Counts down once per second and shows the seconds left before the automatic channel switch
    public final Runnable ensureCountdownTask() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    long countValue = count.get();
                    // Dropping any pending copy first keeps at most one tick queued.
                    AdTimer.getInstance().getHandler().removeCallbacks(ensureCountdownTask());
                    if (tipsText != null) {
                        // leftCount runs from 30 down to 0. The first tick after startCountdown
                        // has count 0 and shows 30; the tick with count 30 shows the switch
                        // message and stops, about 30 seconds later.
                        if (countValue <= 30) {
                            long leftCount = 30 - countValue;
                            count.set(countValue + 1);
                            if (leftCount == 0L) {
                                tipsText.setText("即将自动换台");
                                reset();
                            } else {
                                Resources res = getContext().getResources();
                                String tips = res.getString(R.string.next_channel_tips, leftCount);
                                tipsText.setText(tips);
                                AdTimer.getInstance().getHandler().postDelayed(ensureCountdownTask(), 1000);
                            }
                        } else {
                            // A count above 30 clears the tip and stops the countdown.
                            tipsText.setText("");
                            reset();
                        }
                    } else {
                        // A null tipsText means reset already ran, so the tick stops without
                        // rescheduling.
                        reset();
                    }

                }
            };
        }
        return countdownTask;
    }

    public void reset() {
        // Nulling tipsText first makes a tick that is already running stop. Callbacks are removed
        // before the task reference is dropped so that the pending post is still found.
        tipsText = null;
        AdTimer.getInstance().getHandler().removeCallbacks(ensureCountdownTask());
        countdownTask = null;
    }

    public StreamInvalidView(Context context) {
        this(context, null);
    }

    public StreamInvalidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * bindViews must run after inflate because it looks up the inflated children; tipsText is not
     * bound here and only comes from startCountdown.
     */
    public StreamInvalidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        RelativeLayout.inflate(context, R.layout.view_streaminvalid, this);

        bindViews();
    }



    public final void bindViews() {
        image = findViewById(R.id.streaminvalid_image);
        qrImage = findViewById(R.id.im_streaminvalid_qr);
        numText = findViewById(R.id.streaminvalid_num);
        qrContainer = findViewById(R.id.streaminvalid_qr);
    }

    /**
     * 流错误界面
     *
     * @param activity
     */
    public void loadInvalidImage(Activity activity) {

        // Playback stops before the error image loads. dataSource starts null, so the URL always
        // comes from StreamUrlProvider, with the default drawable as placeholder.
        ChannelPlayer.stopPlayback();
        String dataSource = null;
        if (TextUtils.isEmpty(dataSource)) {
            dataSource = StreamUrlProvider.getInstance().getInvalidImageUrl(activity.getApplicationContext());
        }
        ImageOptions options = ImageOptions.create();
        options.placeholder(R.drawable.bg_streams_invalid_default);
        options.format(DecodeFormat.PREFER_RGB_565);
        ImageLoader2.load(activity, dataSource, image, options);
        updateLayout();
    }

    public void updateLayout() {
        // Edits the existing layout params in place with sizes scaled by DisplayUtils, for example
        // a 350-unit square QR block with a 50-unit top margin.
        LayoutParams layoutParams = (LayoutParams) qrContainer.getLayoutParams();
        layoutParams.width = DisplayUtils.getInstance().scale(350);
        layoutParams.height = DisplayUtils.getInstance().scale(350);
        layoutParams.topMargin = DisplayUtils.getInstance().scale(50);

        numText.setTextSize(DisplayUtils.getInstance().scaleText(40));
        LayoutParams numParams = (LayoutParams)numText.getLayoutParams();
        numParams.topMargin = DisplayUtils.getInstance().scale(188);
        qrContainer.setBackground(getResources().getDrawable(R.drawable.translate));
    }

    public void checkStream(final FragmentActivity activity, final PlaybackStateListener listener) {
        // With no current channel, the query is sent with a null id.
        ChannelGroupOuterClass.Channel channel = ChannelPlayer.getCurrentChannel();
        String channelId = null;
        if (channel != null) {
            channelId = channel.getId();
        }
        ProgramCache.getInstance().queryStream(channelId, new StreamInvalidCallback(this,activity, listener));
    }


    public void startCountdown(TextView tipsText) {
        // reset cancels any earlier countdown first, so a null tipsText leaves none running.
        reset();
        if (tipsText == null) {
            return;
        }

        this.tipsText = tipsText;
        count.set(0);
        AdTimer.getInstance().getHandler().removeCallbacks(ensureCountdownTask());
        // Posted with no delay so the first tick, showing 30 seconds left, appears at once.
        AdTimer.getInstance().getHandler().post(ensureCountdownTask());
    }

    public void setLimited(Activity activity, String dataSource) {
        //将图片改为次地区无线路
        LimitChecker checker = LimitChecker.from(activity.getApplicationContext());
        int resId;
        // A null checker counts as not limited and gets the white image.
        if (checker != null && checker.isLimited()) {
            resId = R.drawable.stream_limit_black;
        } else {
            resId = R.drawable.stream_limit_white;
        }

        ImageOptions options = ImageOptions.create();
        options.placeholder(resId);
        options.format(DecodeFormat.PREFER_RGB_565);
        ImageLoader2.load(activity, dataSource, image, options);
        setNum("");
    }

    public void setNum(String num) {
        numText.setText(num);
    }

    /**
     * 设置二维码图片
     */
    public void setQrResource() {
        try {
            final String wxUrl = AppConfig2.getInstance().getWxPublicUrl();

            // The QR bitmap uses the launcher icon at a size of scale(390); any Throwable from
            // reading the URL or submitting the task is swallowed.
            AdTimer.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    qrImage.setImageBitmap(QrCodeUtils.createQrBitmap(R.drawable.ic_launcher, context, wxUrl, DisplayUtils.getInstance().scale(390), 0));

                }
            });
        }catch (Throwable e){
        }

    }
}
