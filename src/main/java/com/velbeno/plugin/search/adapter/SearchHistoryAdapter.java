/*
 * Recycler adapter for search history rows: every row inflates the same history layout and is
 * driven by one history presenter. Each bind state carries the keyword listener given to the
 * adapter, so the matching binder can expose it to that presenter.
 */
package com.velbeno.plugin.search.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.plugin.search.fragment.SearchKeywordListener;
import com.velbeno.plugin.search.presenter.SearchHistoryPresenter;
import com.velbeno.utility.UiUtils;

public final class SearchHistoryAdapter extends RecyclerAdapter<SearchHistoryData> {

  private final SearchKeywordListener listener;

  public SearchHistoryAdapter(SearchKeywordListener listener) {
    this.listener = listener;
  }

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    // There is one view type only, so viewType is ignored and each holder gets its own presenter
    // instance.
    PresenterViewHolder holder = new PresenterViewHolder(
            UiUtils.inflateView(parent, R.layout.search_history_item),
            new SearchHistoryPresenter());
    return holder;
  }

  @Override
  public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState delegate) {
    // Wraps the base bind state so the adapter-wide listener reaches every row.
    return new SearchHistoryViewHolder(delegate, this.listener);
  }

  public static class SearchHistoryViewHolder extends PresenterViewHolder.BindState<SearchHistoryData> {

    SearchKeywordListener listener;

    SearchHistoryViewHolder(PresenterViewHolder.BindState delegate, SearchKeywordListener listener) {
      super(delegate);
      this.listener = listener;
    }

  }
}
