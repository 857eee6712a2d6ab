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

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    /** Adds the item at the end; a list not fed by a differ tells its observers of the insert. */
    public BaseRecyclerAdapter<T, VH> add(T item) {
        items.add(item);
        if (readOnlyItems == null) {
            notifyItemInserted(items.size() - 1);
        }
        return this;
    }

    /** Adds the items at the end; a list not fed by a differ tells its observers of the insert. */
    public BaseRecyclerAdapter<T, VH> addAll(java.util.Collection<T> list) {
        items.addAll(list);
        if (readOnlyItems == null) {
            notifyItemRangeInserted(items.size() - list.size(), list.size());
        }
        return this;
    }

    /** Removes the item; a list not fed by a differ tells its observers of the removal. */
    public BaseRecyclerAdapter<T, VH> remove(T item) {
        int index = items.indexOf(item);
        if (items.remove(item) && readOnlyItems == null) {
            notifyItemRemoved(index);
        }
        return this;
    }
}
