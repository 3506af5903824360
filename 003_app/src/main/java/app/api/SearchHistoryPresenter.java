/*
 * Binds channel names into search-history rows, scales the text to the display and switches color
 * and marquee scrolling with focus.
 */
package app.api;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralredor.newlive.voice.SearchMarqueeView;
import com.ralredor.tvcore.model.ChannelGroupOuterClass;
import com.feiliu.app.R;

public class SearchHistoryPresenter extends ItemPresenter {

    @Override
    public void onUnbindViewHolder(ItemHolder holder) {

    }

    @Override
    public void onBindViewHolder(ItemHolder holder, Object item) {
        if (!(holder instanceof SearchHistoryHolder) || !(item instanceof ChannelGroupOuterClass.Channel)) {
            // A holder of another type, or an item that is not a Channel, is left unbound with no
            // error.
            return;
        }
        SearchHistoryHolder historyHolder = (SearchHistoryHolder) holder;
        historyHolder.titleView.setText(((ChannelGroupOuterClass.Channel) item).getName());
        // Size 36 is passed through DisplayUtils.scaleSize and set in raw pixels, so it follows
        // the screen scale.
        historyHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getInstance().scaleSize(36));
        DisplayUtils.getInstance().scaleView(historyHolder.titleView);
        final SearchMarqueeView title = historyHolder.titleView;
        // Set on every bind; it captures this holder's title, so a recycled row updates its own
        // text view.
        holder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                UiHooks.onFocusChange(v, hasFocus);
                int color = hasFocus ?  Color.WHITE : v.getContext().getResources().getColor(R.color.white_60);
                title.setTextColor(color);
                // Scrolls the full name only while focused, and shows it ellipsized at the end
                // otherwise.
                title.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        DisplayUtils.getInstance().scaleView(v);
        return new SearchHistoryHolder(v);
    }

    public static class SearchHistoryHolder extends ItemHolder {
        public SearchMarqueeView titleView;

        public SearchHistoryHolder(View v) {
            super(v);
            // Looked up once per holder and reused on each bind.
            titleView = v.findViewById(R.id.item_search_recommend_tv);
        }
    }
}
