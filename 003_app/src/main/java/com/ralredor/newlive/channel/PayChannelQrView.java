package com.ralredor.newlive.channel;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.feiliu.pfnciydm.R;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;

import app.api.AdTimer;
import app.api.ApiConfig;
import app.api.ChannelPayApi;
import app.api.DisplayUtils;
import app.api.QrCodeUtils;
import okhttp3.Request;

/**
 * A channel's pay QR: places an order with the pay service (wxPayQr, reply {data:{orderId, qrUrl}}) and shows its QR
 * with the text centred under it, then polls the order every two seconds (wxPayResult, {data:{status}}: 0 unpaid,
 * 1 paid, anything else failed) and hands the outcome to PayStateListener.
 */
public class PayChannelQrView extends LinearLayout {
    /** Told once of the order's outcome. */
    public interface PayStateListener {
        void onPayState(String popupSource, boolean success);
    }

    public final ImageView qrImage;
    public final TextView tipText;
    /** The order being polled, or null. */
    private volatile String orderId;
    private PayStateListener listener;
    private String popupSource;
    private final Runnable poll = this::poll;

    public PayChannelQrView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xE0000000);
        int size = DisplayUtils.getInstance().scale(360);
        qrImage = new ImageView(context);
        addView(qrImage, new LayoutParams(size, size));
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(DisplayUtils.getInstance().scaleText(32));
        tipText.setGravity(Gravity.CENTER);
        addView(tipText);
    }

    /** Shows the channel's pay QR and polls its order until it is paid or fails; popupSource names this prompt. */
    public void show(ChannelGroupOuterClass.Channel channel, String popupSource, PayStateListener listener) {
        reset();
        setVisibility(VISIBLE);
        tipText.setText("试看已结束，微信扫码开通观看《" + channel.getName() + "》");
        String url = Uri.parse(ApiConfig.getInstance().getWxPayQrUrl()).buildUpon()
                .appendQueryParameter("channelId", channel.getId()).build().toString();
        new Thread(() -> {
            JSONObject order = data(url);
            if (order == null) {
                return;
            }
            AdTimer.getInstance().post(() -> {
                orderId = order.getString("orderId");
                this.listener = listener;
                this.popupSource = popupSource;
                qrImage.setImageBitmap(QrCodeUtils.createQrBitmap(R.drawable.ic_launcher, getContext(),
                        order.getString("qrUrl"), DisplayUtils.getInstance().scale(360), 0));
                AdTimer.getInstance().getHandler().postDelayed(poll, 2000);
            });
        }, "pay-qr").start();
    }

    /** Stops polling and drops the QR. */
    public void reset() {
        AdTimer.getInstance().getHandler().removeCallbacks(poll);
        orderId = null;
        qrImage.setImageDrawable(null);
    }

    public void hide() {
        reset();
        setVisibility(GONE);
    }

    /** Asks for the order's state off the main thread; on the main thread, waits again or tells the listener. */
    private void poll() {
        String order = orderId;
        if (order == null) {
            return;
        }
        String url = Uri.parse(ApiConfig.getInstance().getWxPayResultUrl()).buildUpon()
                .appendQueryParameter("orderId", order).build().toString();
        new Thread(() -> {
            JSONObject state = data(url);
            AdTimer.getInstance().post(() -> {
                if (!order.equals(orderId)) {
                    return;
                }
                int status = state == null ? 0 : state.getIntValue("status");
                if (status == 0) {
                    AdTimer.getInstance().getHandler().postDelayed(poll, 2000);
                    return;
                }
                orderId = null;
                listener.onPayState(popupSource, status == 1);
            });
        }, "pay-state").start();
    }

    /** Blocking: the reply's data object, or null when the request fails. */
    private static JSONObject data(String url) {
        JSONObject json = ChannelPayApi.get(new Request.Builder().url(url).get().build());
        return json == null ? null : json.getJSONObject("data");
    }
}
