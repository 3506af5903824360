package app.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralredor.tvcore.channel.entity.VipTryEntity;

/**
 * VIP trial countdown (in guide mode the purchase prompt shows first): refreshes the seconds left every second; the OK key opens VIP membership.
 * The live screen puts it in its content layer (see TipDialog) and tells the DismissListener when it closes.
 */
public class PlayerInfoDialog extends BaseDialogFragment {
    private boolean guide;
    private boolean purchased;
    /** The play time (ms) and the trial seconds left when show was called, and when (uptime ms). */
    private long playTime;
    private long leftSeconds;
    private long shownAt = SystemClock.uptimeMillis();
    private DismissListener dismissListener;
    private TextView text;
    private final Runnable tick = this::update;

    public static PlayerInfoDialog create() {
        return new PlayerInfoDialog();
    }

    public void showGuide(boolean guide, boolean purchased) {
        this.guide = guide;
        this.purchased = purchased;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /** Counts down leftSeconds from now, at the play time playTime (ms). */
    public void show(long playTime, long leftSeconds) {
        this.playTime = playTime;
        this.leftSeconds = leftSeconds;
        shownAt = SystemClock.uptimeMillis();
        if (text != null) {
            update();
        }
    }

    /** The play time (ms) that the countdown has reached. */
    public long getProgress() {
        return playTime + SystemClock.uptimeMillis() - shownAt;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayUtils scale = DisplayUtils.getInstance();
        text = new TextView(inflater.getContext());
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xB0000000);
        text.setTextSize(scale.scaleText(28));
        text.setPadding(scale.scaleWidth(24), scale.scaleHeight(12), scale.scaleWidth(24), scale.scaleHeight(12));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.setMargins(0, 0, scale.scaleWidth(60), scale.scaleHeight(60));
        text.setLayoutParams(params);
        update();
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        text.removeCallbacks(tick);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /** The text for the seconds left; again in a second while any are left. */
    private void update() {
        long left = Math.max(0, leftSeconds - (SystemClock.uptimeMillis() - shownAt) / 1000);
        StringBuilder line = new StringBuilder();
        VipTryEntity.VipTryData data = VipTryManager.getInstance().getGuideData();
        if (guide && data != null && !TextUtils.isEmpty(data.getGuideWord())) {
            line.append(data.getGuideWord()).append('\n');
        }
        if (purchased) {
            line.append("按OK键继续观看");
        } else {
            line.append("试看剩余 ").append(left).append(" 秒，按OK键开通会员");
        }
        text.setText(line);
        text.removeCallbacks(tick);
        if (left > 0) {
            text.postDelayed(tick, 1000);
        }
    }
}
