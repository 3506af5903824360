/*
 * Keeps the items in its own list and hands every RecyclerView create, bind, recycle, attach and
 * detach call to one ItemPresenter made on first use. The click and focus listeners put on each
 * new holder look up the holder's position when the event happens and pass it, with the item, to
 * the ItemEventListener. The RecyclerView is held only between attach and detach, so
 * findViewHolder can find holders on screen.
 */
package app.api;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter: items are any objects; views are left to the ItemPresenter that {@link #createItemPresenter()} gives.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<ItemPresenter.ItemHolder> {
    private final List<Object> items = new ArrayList<>();
    /**
     * Made once by presenter() and then shared by all holders; nothing replaces it.
     */
    private ItemPresenter presenter;
    /**
     * Set while attached to a RecyclerView and null otherwise.
     */
    private RecyclerView recyclerView;
    /**
     * May be null; the view listeners read it on each event, so it can be set before or after
     * holders exist.
     */
    private ItemEventListener itemEventListener;

    /** The presenter of every item; a subclass overrides this or createPresenter. */
    public ItemPresenter createItemPresenter() {
        return createPresenter();
    }

    public ItemPresenter createPresenter() {
        // A subclass that overrides neither this nor createItemPresenter fails when the first view
        // holder is created.
        throw new IllegalStateException(getClass().getName() + " has no item presenter");
    }

    private ItemPresenter presenter() {
        if (presenter == null) {
            presenter = createItemPresenter();
        }
        return presenter;
    }

    /** Replaces the items (none for null) and redraws the list. */
    public void setItems(Collection<?> newItems) {
        items.clear();
        if (newItems != null) {
            // Copies the elements in, so later changes to the passed collection do not reach this
            // list.
            items.addAll(newItems);
        }
        // Redraws every row without item animations, even when only one item changed.
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        // The live list, not a copy: changing it does not redraw anything until a notify method is
        // called.
        return items;
    }

    /** The item at the position, or null outside the list. */
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    /** The holder's position in the list, or -1 when it shows no item. */
    public int getPosition(ItemPresenter.ItemHolder holder) {
        return holder.getAdapterPosition();
    }

    /** The holder showing the position now, or null when it has no view. */
    public ItemPresenter.ItemHolder findViewHolder(int position) {
        // Also null when the position is off screen or out of range.
        return recyclerView == null ? null : (ItemPresenter.ItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    public void setItemEventListener(ItemEventListener listener) {
        this.itemEventListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemPresenter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPresenter.ItemHolder holder = presenter().onCreateViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at creation, because a recycled holder later
            // shows other items; -1 while the holder is being removed or before layout skips the
            // call.
            int position = holder.getAdapterPosition();
            if (itemEventListener != null && position >= 0) {
                itemEventListener.onItemClicked(v, position, holder, getItem(position));
            }
        });
        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            int position = holder.getAdapterPosition();
            if (itemEventListener != null && position >= 0) {
                itemEventListener.onItemFocusChanged(v, holder, getItem(position), position, hasFocus);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemPresenter.ItemHolder holder, int position) {
        // The presenter gets only the item, not its position.
        presenter().onBindViewHolder(holder, getItem(position));
    }

    @Override
    public void onViewRecycled(@NonNull ItemPresenter.ItemHolder holder) {
        // Lets the presenter release what it bound before the holder is reused for another item.
        presenter().onUnbindViewHolder(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemPresenter.ItemHolder holder) {
        presenter().onViewAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemPresenter.ItemHolder holder) {
        presenter().onViewDetached(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        // Needed by findViewHolder; cleared on detach so that findViewHolder then returns null.
        recyclerView = view;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        recyclerView = null;
    }
}
