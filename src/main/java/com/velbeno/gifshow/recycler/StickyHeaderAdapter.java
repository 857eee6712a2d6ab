/*
 * Adds sticky section headers to a RecyclerAdapter. Each header is a PresenterViewHolder built
 * from createHeaderView and createPresenter, and its presenter is bound with the item, the
 * holder's bind state and per-position extras from getExtraItems. Those extras are cached by
 * position in headerDataCache, which is shared with createBindExtras. An entry is dropped when a
 * holder is recycled or attached, and the whole cache is cleared when the adapter leaves its
 * RecyclerView. Items with equal getHeaderId values share one header.
 */
package com.velbeno.gifshow.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.log.click.ClickLogV2Presenter;
import com.velbeno.gifshow.recycler.diff2.DiffCallback;
import com.velbeno.gifshow.widget.recyclerview.HeaderAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class StickyHeaderAdapter<T, HEAD>
        extends RecyclerAdapter<T>
        implements HeaderAdapter<RecyclerView.ViewHolder> {
    private final Set<PresenterViewHolder> boundHolders = new HashSet<>();
    /**
     * Header holders whose presenters destroyPresenters destroys; added on bind and on unbind,
     * removed on recycle.
     */
    private final Set<PresenterViewHolder> attachedHolders = new HashSet<>();
    /**
     * Keyed by adapter position. Entries are dropped per holder in the callbacks below and all at
     * once in onDetachedFromRecyclerView().
     */
    private final SparseArray<ArrayList<Object>> headerDataCache = new SparseArray<>();

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder h) {
        PresenterViewHolder holder = (PresenterViewHolder) h;
        super.onViewRecycled(holder);
        // Drops the cached extras under holder.getAdapterPosition(), so getExtraItems runs again for that key on
        // the next bind.
        headerDataCache.remove(holder.getAdapterPosition());
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder h, int position) {
        PresenterViewHolder holder = (PresenterViewHolder) h;
        // A null item at this position leaves the holder untagged and unbound.
        if (getItem(position) != null) {
            ((PresenterViewHolder) h).itemView.setTag(R.id.tag_sticky_header_bind_data, getItem(position));
            ((PresenterViewHolder) h).itemView.setTag(R.id.tag_sticky_header_id, Long.valueOf(getHeaderId(position)));
            ((PresenterViewHolder) h).itemView.setTag(R.id.tag_view_holder, holder);

            // Host, position and extraParams are bound to the holder before its presenter runs,
            // and the holder is tracked for destroyPresenters.
            holder.bindModel(this.host);
            holder.bindPosition(position);
            holder.bindExtras(this.extraParams);
            attachedHolders.add(holder);

            // The presenter receives the item first, then the bind state, then the cached extras:
            // extras [a, b] give bind(item, bindState, a, b). Cloning leaves headItems itself
            // unchanged.
            ArrayList<Object> headItems = buildHeaderItems(position, holder);
            if (!headItems.isEmpty()) {
                ArrayList extras = (ArrayList) headItems.clone();
                extras.add(0, getItem(position));
                holder.presenter.bind(extras.toArray());
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder h) {
        PresenterViewHolder holder = (PresenterViewHolder) h;
        super.onViewAttachedToWindow(holder);
        // Dropping the entry on attach means a view that is attached again gets freshly fetched
        // extras.
        headerDataCache.remove(holder.getAdapterPosition());
    }

    @Override
    public final void unbindHeaderViewHolder(RecyclerView.ViewHolder h) {
        PresenterViewHolder holder = (PresenterViewHolder) h;
        attachedHolders.add(holder);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int type) {
        View headerView = createHeaderView(parent);
        PresenterV2 presenter = createPresenter();
        // Every header presenter gets a ClickLogV2Presenter added after the subclass's presenters.
        presenter.add(new ClickLogV2Presenter());
        return new PresenterViewHolder(headerView, presenter);
    }

    @Override
    public final void recycleHeaderViewHolder(RecyclerView.ViewHolder h) {
        PresenterViewHolder holder = (PresenterViewHolder) h;
        attachedHolders.remove(holder);
    }

    public StickyHeaderAdapter(DiffCallback<T> config) {
        super(config);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView r) {
        super.onDetachedFromRecyclerView(r);
        // Clears every cached extra once the adapter no longer serves a RecyclerView.
        headerDataCache.clear();
    }

    @Override
    public final void destroyPresenters() {
        super.destroyPresenters();
        // Only holders still attached are destroyed; recycleHeaderViewHolder removes detached ones from the set.
        for (PresenterViewHolder h : attachedHolders) {
            if (h != null) {
                h.presenter.destroy();
            }
        }
    }

    /**
     * Synchronized on the adapter, as is createBindExtras, because both read and fill
     * headerDataCache. getExtraItems runs only on a cache miss, and a null result is not cached,
     * so it is asked again on the next bind.
     */
    private synchronized ArrayList<Object> buildHeaderItems(int position, PresenterViewHolder holder) {
        ArrayList<Object> items = new ArrayList<>();
        items.add(holder.bindState);
        ArrayList<Object> extras = this.headerDataCache.get(position);
        if (extras == null) {
            extras = getExtraItems();
            if (extras != null) {
                this.headerDataCache.put(position, extras);
            }
        }
        if (extras != null) {
            items.addAll(extras);
        }
        return items;
    }

    @Override
    public final synchronized ArrayList<Object> createBindExtras(int position, PresenterViewHolder holder) {
        // Appends this position's cached or newly fetched header extras to the base extras. A new
        // list is created when the base returned null but extras exist.
        ArrayList<Object> extras = super.createBindExtras(position, holder);

        ArrayList<Object> headerExtras = this.headerDataCache.get(position);
        if (headerExtras == null) {
            headerExtras = getExtraItems();
            if (headerExtras != null) {
                this.headerDataCache.put(position, headerExtras);
            }
        }
        if (headerExtras != null) {
            if (extras == null) {
                extras = new ArrayList<>();
            }
            extras.addAll(headerExtras);
        }
        return extras;
    }

    /**
     * By default there are no extras, so nothing is cached or appended. Subclasses return a list
     * to add for each position.
     */
    public ArrayList<Object> getExtraItems() {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Header holders are created with type -1, which createHeaderViewHolder does not read.
        return createHeaderViewHolder(parent, -1);
    }

    /**
     * A header spans the items that share its id; the item id is the header id.
     */
    @Override
    public long getHeaderId(int position) {
        return getItemId(position);
    }

    public abstract View createHeaderView(ViewGroup parent);

    public abstract PresenterV2 createPresenter();
}
