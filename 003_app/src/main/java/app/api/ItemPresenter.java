package app.api;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目的展示者：为 {@link ListAdapterBase} 创建、绑定、回收条目视图。三组方法名说的是同一件事，
 * 依次向下转交（onCreateViewHolder → createViewHolder → onCreateHolder，绑定与回收同理），子类只需覆写其中一组。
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
