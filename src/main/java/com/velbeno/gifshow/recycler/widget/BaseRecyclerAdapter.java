package com.velbeno.gifshow.recycler.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the items shown. An adapter made with syncWithPageList true
 * shares its page list's item list; one fed by a differ shows the differ's read-only list.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final boolean syncWithPageList;
    public List<T> items = new ArrayList<>();
    /** Set by adapters whose items come from a differ; read in place of items when set. */
    protected List<T> readOnlyItems;

    public BaseRecyclerAdapter() {
        this(true);
    }

    public BaseRecyclerAdapter(boolean syncWithPageList) {
        this.syncWithPageList = syncWithPageList;
    }

    /**
     * Shows the given list; it is kept by reference, so later changes to it show too.
     */
    public void setList(List<T> list) {
        this.items = list;
    }

    public List<T> getItems() {
        return readOnlyItems != null ? readOnlyItems : items;
    }

    /** The item at the position, or null outside the list. */
    public Object getItem(int position) {
        List<T> list = getItems();
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public BaseRecyclerAdapter<T, VH> clear() {
        items.clear();
        return this;
    }

    /**
     * Appends one item and tells the list it was inserted. Takes Object (an item of type T) so
     * adapters written against the erased form (CommentAdapter) override it.
     */
    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter<T, VH> add(Object item) {
        items.add((T) item);
        notifyItemInserted(items.size() - 1);
        return this;
    }

    /** Appends the items (none for null) and tells the list the range was inserted. */
    public BaseRecyclerAdapter<T, VH> addAll(java.util.Collection<? extends T> list) {
        if (list != null && !list.isEmpty()) {
            int start = items.size();
            items.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
        return this;
    }

    /** Removes the first equal item, if any, and tells the list it was removed. */
    public BaseRecyclerAdapter<T, VH> remove(Object item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
        return this;
    }
}
