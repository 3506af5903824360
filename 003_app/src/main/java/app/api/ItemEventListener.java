package app.api;

import android.view.View;

/**
 * 列表条目的点击与焦点变化（{@link ListAdapterBase#setItemEventListener}）。
 */
public interface ItemEventListener {

    void onItemClicked(View view, int position, ItemPresenter.ItemHolder viewHolder, Object item);

    void onItemFocusChanged(View view, ItemPresenter.ItemHolder viewHolder, Object item, int position, boolean hasFocus);
}
