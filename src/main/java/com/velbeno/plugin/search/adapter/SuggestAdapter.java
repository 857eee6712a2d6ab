/*
 * Shows search suggestions in a recycler list, choosing a row layout and a presenter for each view
 * type. getItemViewType maps each position to type 1, 2 or 3. onCreatePresenterHolder inflates the
 * user layout for type 1 and a shared candidates layout for types 2 and 3, then adds the matching
 * presenter. Each bind state is wrapped in a Holder that carries the host given to the
 * constructor, so that host is at hand wherever the holder is bound.
 */
package com.velbeno.plugin.search.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.search.host.SearchKeywordHost;
import com.velbeno.plugin.search.presenter.SuggestKeywordPresenter;
import com.velbeno.plugin.search.presenter.SuggestSearchPresenter;
import com.velbeno.plugin.search.presenter.SuggestUserPresenter;
import com.velbeno.utility.UiUtils;

public final class SuggestAdapter extends RecyclerAdapter<SuggestItem> {

    /**
     * Bind state that also carries the keyword host, which SuggestAdapterProvider exposes as an
     * accessor.
     */
    public static class Holder extends PresenterViewHolder.BindState<SuggestItem> {
        SearchKeywordHost host;

        Holder(PresenterViewHolder.BindState bindState, SearchKeywordHost host) {
            super(bindState);
            this.host = host;
        }
    }

    private final SearchKeywordHost host;

    public SuggestAdapter(SearchKeywordHost host) {
        this.host = host;
    }

    /**
     * Types 2 and 3 share one layout and differ only in their presenter; any other type gets a
     * null view and an empty presenter.
     */
    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        View view;
        switch (i) {
            case 1:
                view = UiUtils.inflateView(viewGroup, R.layout.search_suggest_user);
                break;
            case 2:
            case 3:
                view = UiUtils.inflateView(viewGroup, R.layout.search_suggest_candidates);
                break;
            default:
                view = null;
                break;
        }
        PresenterV2 presenterV2 = new PresenterV2();
        switch (i) {
            case 1:
                presenterV2.add(new SuggestUserPresenter());
                break;
            case 2:
                presenterV2.add(new SuggestKeywordPresenter());
                break;
            case 3:
                presenterV2.add(new SuggestSearchPresenter());
                break;
        }
        return new PresenterViewHolder(view, presenterV2);
    }

    // Position 0 is always the plain search row; the rest are users or keywords.
    @Override
    public final int getItemViewType(int i) {
        if (i == 0) {
            return 3;
        }
        // Every later row is type 1 when its item has a user and type 2 otherwise; for example, an
        // item at position 4 whose mUser is null gives 2.
        return ((SuggestItem) getItem(i)).mUser != null ? 1 : 2;
    }

    /**
     * Every holder receives the same host that was passed to the adapter constructor.
     */
    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        return new Holder(bindState, this.host);
    }
}
