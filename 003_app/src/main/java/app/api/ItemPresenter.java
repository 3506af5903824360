package app.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Presenter of list items: creates, binds and recycles item views for {@link ListAdapterBase}. The three sets of method
 * names mean the same thing and hand down in turn (onCreateViewHolder → createViewHolder → onCreateHolder, likewise for
 * bind and recycle); a subclass need override only one set.
 */
public abstract class ItemPresenter {

    /** An item's views; view and itemView are the same View. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final View view;

        public ItemHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    public ItemHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public void onBindViewHolder(ItemHolder holder, Object item) {
        bindViewHolder(holder, item);
    }

    public void onUnbindViewHolder(ItemHolder holder) {
        recycleViewHolder(holder);
    }

    public ItemHolder createViewHolder(ViewGroup parent) {
        return onCreateHolder(parent);
    }

    public void bindViewHolder(ItemHolder holder, Object item) {
        onBindHolder(holder, item);
    }

    public void recycleViewHolder(ItemHolder holder) {
        onUnbindHolder(holder);
    }

    public ItemHolder onCreateHolder(ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    public void onBindHolder(ItemHolder holder, Object item) {
    }

    public void onUnbindHolder(ItemHolder holder) {
    }

    /** The item's view was attached to the window. */
    public void onViewAttached(ItemHolder holder) {
    }

    /** The item's view was detached from the window. */
    public void onViewDetached(ItemHolder holder) {
    }
}
