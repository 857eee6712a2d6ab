/*
 * Feeds search history into a RecyclerView with sticky group headers. Each stored
 * SearchHistoryData becomes an item row, and a single clear-history footer is appended after them
 * whenever the list is non-empty; an empty list shows nothing, not even the footer. The row type
 * picks the presenter, header ids come from each item's mHeaderId, and taps on either kind of row
 * go to the SearchHistoryListener given at construction, if there is one.
 */
package com.velbeno.gifshow.widget.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.UiUtils;

public final class SearchHistoryAdapter extends RecyclerAdapter<SearchHistoryData> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives item and clear taps; it may be null, and then taps do nothing.
     */
    private final SearchHistoryListener listener;
    /**
     * Layout resources inflated for history rows, the footer row and sticky headers.
     */
    private final int itemLayoutId;
    private final int clearLayoutId;
    private final int headerLayoutId;

    public SearchHistoryAdapter(SearchHistoryListener listener, int itemLayoutId, int clearLayoutId, int headerLayoutId) {
        this.listener = listener;
        this.itemLayoutId = itemLayoutId;
        this.clearLayoutId = clearLayoutId;
        this.headerLayoutId = headerLayoutId;
    }

    // The last row is the clear-history footer (type 2), all others are history items (type 1).
    @Override public final int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public final int getItemCount() {
        // Adds one slot for the footer: three stored items give a count of four, with the footer
        // at position 3. Zero items give zero, so the footer never appears alone.
        return super.getItemCount() > 0 ? super.getItemCount() + 1 : 0;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int type) {
        // Type 2 is the footer position chosen by getItemViewType.
        if (type == 2) {
            return new PresenterViewHolder(UiUtils.inflateView(parent, clearLayoutId), new ClearHistoryPresenter());
        }
        return new PresenterViewHolder(UiUtils.inflateView(parent, itemLayoutId), new SearchHistoryPresenter());
    }


    @Override
    public final long getHeaderId(int position) {
        // Positions at or past the stored count are the footer, which gets header id -1 instead of
        // a lookup past the data. With three items, position 3 returns -1, which the
        // sticky-headers library treats as having no header.
        if (position >= super.getItemCount()) {
            return -1;
        }
        SearchHistoryData data = (SearchHistoryData) getItem(position);
        return data.mHeaderId;
    }

    @Override public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(UiUtils.inflateView(parent, headerLayoutId)) {};

    }

    @Override public final void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Binding is skipped when getItem returns null for this position.
        if (getItem(position) == null) {
            return;
        }

        TextView textView = (TextView) holder.itemView.findViewById(R.id.group_name);
        // Header id 1 labels the suggestion group and 2 the history group; any other id leaves the
        // inflated text unchanged.
        if (((SearchHistoryData) getItem(position)).mHeaderId == 1) {
            textView.setText(R.string.maybe_want_to_search);
        } else if (((SearchHistoryData) getItem(position)).mHeaderId == 2) {
            textView.setText(R.string.history_record);
        }

    }

    /**
     * A non-static inner class, so taps can reach the adapter's listener.
     */
    class SearchHistoryPresenter extends BaseRecyclerPresenter<SearchHistoryData> {

        @BindView(R.id.history_name) TextView mHistoryNameView;
        @BindView(R.id.history_icon) ImageView mHistoryIcon;

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Binding here fills mHistoryNameView and mHistoryIcon before onBind uses them.
            ButterKnife.bind(this, getView());
        }

        @Override
        protected final void onBind() {
            mHistoryNameView.setText(model.mSearchWord);
            // Items in group 1 get the search icon and all others the history icon, matching the
            // header labels.
            if (model.mHeaderId == 1) {
                mHistoryIcon.setImageResource(R.drawable.search_icon_big_search);
            } else {
                mHistoryIcon.setImageResource(R.drawable.search_icon_history_normal);
            }
        }

        @OnClick(R.id.item_root)
        void onSearchHistoryItemClick() {
            if (listener != null) {
                listener.onHistoryItemClicked(model);
            }
        }
    }

    class ClearHistoryPresenter extends BaseRecyclerPresenter<SearchHistoryData> {

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Binding only hooks the item_root tap, since this row has no view fields.
            ButterKnife.bind(this, getView());
        }

        @OnClick(R.id.item_root)
        void onClearSearchHistoryClick() {
            if (listener != null) {
                listener.onClearHistory();
            }
        }
    }


}
