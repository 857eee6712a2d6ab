package com.velbeno.gifshow.recycler.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them. Each
 * header or footer view has its own negative view type, kept while others come and go, so a
 * holder never shows another view and the types never clash with the wrapped adapter's.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE_BASE = -1000;

    public RecyclerView.Adapter wrappedAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /** Every header and footer view held so far, in the order first added: the index gives its type. */
    private final List<View> mTypedViews = new ArrayList<>();

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerAdapterDataObserver(mDataObserver);
    }

    /** A view already held, as a header or a footer, stays where it is: a view shows in one place. */
    public void addHeaderView(View view) {
        if (!hasView(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public boolean removeHeaderView(View view) {
        boolean removed = mHeaderViews.remove(view);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public boolean containsHeaderView(View view) {
        return mHeaderViews.contains(view);
    }

    public boolean hasView(View view) {
        return mHeaderViews.contains(view) || mFooterViews.contains(view);
    }

    public void addFooterView(View view) {
        if (!hasView(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooterViews.remove(view);
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getHeaderCount();
    }

    public boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + wrappedAdapter.getItemCount() && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return typeOf(mHeaderViews.get(position));
        }
        int itemPosition = position - getHeaderCount();
        if (itemPosition < wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(itemPosition);
        }
        return typeOf(mFooterViews.get(itemPosition - wrappedAdapter.getItemCount()));
    }

    private int typeOf(View view) {
        if (!mTypedViews.contains(view)) {
            mTypedViews.add(view);
        }
        return HEADER_TYPE_BASE - mTypedViews.indexOf(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= HEADER_TYPE_BASE && viewType > HEADER_TYPE_BASE - mTypedViews.size()) {
            return new FixedViewHolder(detach(mTypedViews.get(HEADER_TYPE_BASE - viewType)));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The header view at the index, in the order headers were added. */
    public View getHeaderView(int index) {
        return mHeaderViews.get(index);
    }

    /**
     * Lets headers and footers take a whole row of the list's grid: with a GridLayoutManager,
     * their positions get the full span and the other positions keep the manager's own sizes.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        final GridLayoutManager.SpanSizeLookup itemLookup = layoutManager.getSpanSizeLookup();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isHeaderPosition(position) || isFooterPosition(position)) {
                    return layoutManager.getSpanCount();
                }
                return itemLookup.getSpanSize(position - getHeaderCount());
            }
        });
    }

    /** Wraps another adapter in place of the current one; list changes are followed from the new one only. */
    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter.unregisterAdapterDataObserver(mDataObserver);
        wrappedAdapter = adapter;
        adapter.registerAdapterDataObserver(mDataObserver);
        notifyDataSetChanged();
    }

    /** Whether the list is shown inside slide play; set by the comment list. */
    public boolean slidePlayMode;
}
