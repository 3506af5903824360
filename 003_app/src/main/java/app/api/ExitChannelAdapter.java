/*
 * Presents channel items as icon tiles. onCreateViewHolder inflates and scales the tile layout and
 * keeps the parent's Context. onBindViewHolder then sets the tile background and loads the icon
 * that getIconResource picks from the channel id. Binding uses the Context stored at creation, so
 * it relies on a holder having been created first.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.feiliu.app.R;

public class ExitChannelAdapter extends ItemPresenter {

    /**
     * Set in onCreateViewHolder and reused by onBindViewHolder for image loading; it stays null
     * until the first view is created.
     */
    public Context context;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_exitsurprise_channel_cctvs, parent, false);
        DisplayUtils.getInstance().scaleView(view);
        return new ExitChannelHolder(view);
    }

    @Override
    public void onUnbindViewHolder(ItemHolder holder) {

    }


    @Override
    public void onBindViewHolder(ItemHolder viewHolder, Object item) {

        // Items that are not channels, and holders of another type, are left untouched.
        if (!(viewHolder instanceof ExitChannelHolder) || !(item instanceof ChannelGroupOuterClass.Channel))
            return;
        ExitChannelHolder holder = ((ExitChannelHolder) viewHolder);
        holder.view.setBackgroundResource(R.drawable.bg_btn_eh_recommend);
        ChannelGroupOuterClass.Channel channel = (ChannelGroupOuterClass.Channel) item;
        int resId = getIconResource(channel.getId());
        ImageLoader2.loadResource(context, resId, holder.iconView);
    }

    /**
     * Maps a channel id by exact match to its exit icon. For example, "cctv5" gives
     * ic_exit_cctv_c5, while an unlisted id such as "cctv7", or null, falls through to 0.
     */
    public final int getIconResource(String id) {
        if (TextUtils.equals(id, "cctv1")) {
            return R.drawable.ic_exit_cctv_c1;
        } else if (TextUtils.equals(id, "cctv2")) {
            return R.drawable.ic_exit_cctv_c2;
        } else if (TextUtils.equals(id, "cctv3")) {
            return R.drawable.ic_exit_cctv_c3;
        } else if (TextUtils.equals(id, "cctv4")) {
            return R.drawable.ic_exit_cctv_c4;
        } else if (TextUtils.equals(id, "cctv5")) {
            return R.drawable.ic_exit_cctv_c5;
        } else if (TextUtils.equals(id, "cctv6")) {
            return R.drawable.ic_exit_cctv_c6;
        } else if (TextUtils.equals(id, "cctv8")) {
            return R.drawable.ic_exit_cctv_c8;
        } else if (TextUtils.equals(id, "cctv13")) {
            return R.drawable.ic_exit_cctv_c13;
        } else if (TextUtils.equals(id, "hunan")) {
            return R.drawable.ic_exit_ws_hn;
        } else if (TextUtils.equals(id, "dongfang")) {
            return R.drawable.ic_exit_ws_df;
        } else if (TextUtils.equals(id, "jiangsu")) {
            return R.drawable.ic_exit_ws_js;
        } else if (TextUtils.equals(id, "beijing")) {
            return R.drawable.ic_exit_ws_bj;
        } else if (TextUtils.equals(id, "zhejiang")) {
            return R.drawable.ic_exit_ws_zj;
        } else if (TextUtils.equals(id, "anhui")) {
            return R.drawable.ic_exit_ws_ah;
        } else if (TextUtils.equals(id, "shenzhen")) {
            return R.drawable.ic_exit_ws_sz;
        } else if (TextUtils.equals(id, "shandong")) {
            return R.drawable.ic_exit_ws_sd;
        }
        // 0 is not a valid Android resource id, and it is passed on to ImageLoader2 as is.
        return 0;
    }

    public static class ExitChannelHolder extends ItemHolder {

        public ImageView iconView;

        /**
         * Looks up the icon ImageView once, so each bind can reuse it.
         */
        public ExitChannelHolder(View view) {
            super(view);
            view.findViewById(R.id.iv_exitchannel_container);
            iconView = view.findViewById(R.id.iv_exitchannel_icon);
        }
    }
}
