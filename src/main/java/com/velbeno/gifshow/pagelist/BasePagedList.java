/*
 * Holds the loaded items of a paged list and forwards listener registration to a
 * ListenerDispatcher. Subclasses fill items; removing the last listener calls onEmpty, which a
 * subclass may override to stop pending work.
 */
package com.velbeno.gifshow.pagelist;

import java.util.ArrayList;
import java.util.List;

/**
 * Item storage and listener dispatch; every change to items notifies onItemsChanged, with cleared
 * true only from clearItems.
 */
public abstract class BasePagedList<PAGE, MODEL> implements PagedList<PAGE, MODEL> {
    /**
     * Public so that loaders can iterate the listeners directly, as BasePagedLoader.onLoadError
     * does.
     */
    public final ListenerDispatcher dispatcher = new ListenerDispatcher();
    protected final List<MODEL> items = new ArrayList<>();

    @Override
    public void onEmpty() {
    }

    @Override
    public final void addListener(PageListener pageListener) {
        this.dispatcher.addListener(pageListener);
    }

    @Override
    public final void removeListener(PageListener pageListener) {
        this.dispatcher.removeListener(pageListener);
        // Checked after each removal, so onEmpty runs every time the list is empty afterwards,
        // including when an absent listener is removed from an empty list.
        if (this.dispatcher.listeners.isEmpty()) {
            onEmpty();
        }
    }

    @Override
    public final void clearItems() {
        this.items.clear();
        this.dispatcher.dispatchItemsChanged(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public final List<MODEL> copyItems() {
        // The returned list is a snapshot: later changes to items do not appear in it, unlike
        // getItems.
        List<MODEL> arrayList = new ArrayList<>(this.items.size());
        arrayList.addAll(this.items);
        return arrayList;
    }

    public final void addItem(MODEL model) {
        this.items.add(model);
        this.dispatcher.dispatchItemsChanged(false);
    }

    @Override
    public final void insertItem(int i, MODEL model) {
        // An out-of-range index throws before any dispatch, so listeners are not told about a
        // failed insert.
        this.items.add(i, model);
        this.dispatcher.dispatchItemsChanged(false);
    }

    @Override
    public final void setItem(int i, MODEL model) {
        this.items.set(i, model);
        this.dispatcher.dispatchItemsChanged(false);
    }

    @Override
    public final boolean removeItem(MODEL model) {
        // Only the first equal element is removed, and listeners hear nothing when no element
        // matched.
        boolean remove = this.items.remove(model);
        if (remove) {
            this.dispatcher.dispatchItemsChanged(false);
        }
        return remove;
    }

    @Override
    public final void addItems(List<MODEL> list) {
        // Listeners are notified even when the added list is empty.
        this.items.addAll(list);
        this.dispatcher.dispatchItemsChanged(false);
    }

    public MODEL getItem(int i) {
        return this.items.get(i);
    }
}
