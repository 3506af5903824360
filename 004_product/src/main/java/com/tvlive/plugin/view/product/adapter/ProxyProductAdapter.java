/*
 * Feeds product rows to a horizontal list, each a focusable TextView showing a code and a price. A
 * row scales up to 1.1x when it gains focus and back to 1x when it loses it, and the last enlarged
 * holder is remembered. Clicks, focus changes and key presses are passed to the listener with the
 * holder's current adapter position. The listener's answers decide whether back and left are
 * consumed.
 */
package com.tvlive.plugin.view.product.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tvlive.plugin.view.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表适配器：每项显示 code 和价格，获得焦点时放大，按键与焦点交给 OnVodItemClickListener
 */
public class ProxyProductAdapter extends RecyclerView.Adapter<ProxyProductAdapter.ProductHolder> {

    /**
     * The animation length is in milliseconds. scaleFocus with anim false uses duration 0, so the
     * row jumps to the new size.
     */
    private static final float FOCUS_SCALE = 1.1f;
    private static final long SCALE_DURATION = 150;

    /** 列表项的按键与焦点回调 */
    public interface OnVodItemClickListener {
        /**
         * keyLeft and keyback return whether the key is consumed; nextDown returns nothing, since
         * down is always consumed.
         */
        boolean keyLeft();

        boolean keyback();

        void nextDown();

        void onVodItemClick(RecyclerView.ViewHolder holder, View itemView, int position);

        void onVodItemFocus(RecyclerView.ViewHolder holder, View itemView, int position, boolean hasFocus);
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ProductHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    private final OnVodItemClickListener listener;
    private List<ProductEntity> data = new ArrayList<>();
    /**
     * Set by each scaleFocus and never cleared here, so it can point at a row that has since lost
     * focus or been recycled.
     */
    private ProductHolder lastHolder;

    public ProxyProductAdapter(OnVodItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and redraws every row. A null list makes getItemCount report
     * 0.
     */
    public void setData(List<ProductEntity> list) {
        data = list;
        notifyDataSetChanged();
    }

    /** 上一个放大的项 */
    public ProductHolder getLastHolder() {
        return lastHolder;
    }

    /** 恢复原大小 */
    public void scaleNormal(ProductHolder holder) {
        if (holder != null) {
            holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
        }
    }

    /** 放大该项，anim 为 false 时直接放大 */
    public void scaleFocus(ProductHolder holder, boolean anim) {
        // lastHolder is updated before the animation starts, so getLastHolder already returns this
        // row. The holder must not be null.
        lastHolder = holder;
        holder.itemView.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).setDuration(anim ? SCALE_DURATION : 0).start();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setFocusable(true);
        view.setPadding(24, 12, 24, 12);
        final ProductHolder holder = new ProductHolder(view);
        // The position is read at click time, not at bind time, so it follows moved rows. It is
        // NO_POSITION (-1) for a row being removed.
        view.setOnClickListener(v -> listener.onVodItemClick(holder, v, holder.getAdapterPosition()));
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scaleFocus(holder, true);
            } else {
                scaleNormal(holder);
            }
            // Scaling runs before the listener is called, so the listener sees this row already
            // stored as lastHolder.
            listener.onVodItemFocus(holder, v, holder.getAdapterPosition(), hasFocus);
        });
        // Only ACTION_DOWN is acted on. Key-up events return false and are not consumed.
        view.setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN && onKey(holder, keyCode));
        return holder;
    }

    private boolean onKey(ProductHolder holder, int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return listener.keyback();
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // 第一项再按左交给宿主
                return holder.getAdapterPosition() == 0 && listener.keyLeft();
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down counts as handled whatever nextDown does.
                listener.nextDown();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        ProductEntity product = data.get(position);
        // Shows for example VIP_MONTH and ¥19.9 on two lines.
        holder.textView.setText(product.getCode() + "\n¥" + product.getPrice());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
