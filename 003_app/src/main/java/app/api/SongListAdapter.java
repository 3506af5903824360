/*
 * setItems stores the songs in ListAdapterBase and then tells the listener, which happens on every
 * call, including an empty or null collection. The presenter builds one fixed-size card per row
 * with the adapter's own context and binds only the song's name into it.
 */
package app.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralredor.newlive.song.model.SongRecommendData;
import com.feiliu.pfnciydm.R;

import java.util.Collection;

/**
 * Horizontal list of the song-request desk's recommended songs: one card per song (background and title). Tells the
 * DialogActionListener once the items are set.
 */
public class SongListAdapter extends ListAdapterBase {
    /**
     * Used for the cards instead of the parent's context.
     */
    private final Context context;
    /**
     * Null means setItems tells no one.
     */
    private DialogActionListener actionListener;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void setItems(Collection<?> newItems) {
        // Stores first, so the listener already sees the new items.
        super.setItems(newItems);
        if (actionListener != null) {
            actionListener.onLoadComplete();
        }
    }

    @Override
    public ItemPresenter createItemPresenter() {
        return new ItemPresenter() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent) {
                // The parent is ignored; size and layout come from the card itself.
                return new SongItemViewHolder(context);
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, Object item) {
                ((SongItemViewHolder) holder).titleText.setText(((SongRecommendData) item).getName());
            }

            @Override
            public void onUnbindViewHolder(ItemHolder holder) {
            }
        };
    }

    /** A song's card: the background and the title over it. */
    public static class SongItemViewHolder extends ItemPresenter.ItemHolder {
        /**
         * Drawn over the background because it is added after it.
         */
        public TextView titleText;
        public View background;
        /**
         * The holder's own view, the FrameLayout passed to the base class.
         */
        public View cardView;

        SongItemViewHolder(Context context) {
            super(new FrameLayout(context));
            DisplayUtils scale = DisplayUtils.getInstance();
            FrameLayout card = (FrameLayout) view;
            // Focusable so the remote's focus lands on the whole card.
            card.setFocusable(true);
            // A 320×180 card scaled through DisplayUtils.
            card.setLayoutParams(new ViewGroup.LayoutParams(scale.scaleWidth(320), scale.scaleHeight(180)));
            cardView = card;
            background = new View(context);
            background.setBackgroundResource(R.drawable.song_normal_bg);
            // Background and title both fill the card, so the centred title sits in the middle of
            // the background.
            card.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleText = new TextView(context);
            titleText.setSingleLine(true);
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextColor(Color.WHITE);
            card.addView(titleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
