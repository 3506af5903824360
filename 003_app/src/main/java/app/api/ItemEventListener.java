package app.api;

import android.view.View;

/**
 * Clicks and focus changes of list items ({@link ListAdapterBase#setItemEventListener}).
 */
public interface ItemEventListener {

    void onItemClicked(View view, int position, ItemPresenter.ItemHolder viewHolder, Object item);

    void onItemFocusChanged(View view, ItemPresenter.ItemHolder viewHolder, Object item, int position, boolean hasFocus);
}
