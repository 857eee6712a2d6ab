/*
 * Recycler adapter for hot search words: every row inflates the hot-word layout and runs a
 * composite presenter holding one hot-word presenter. Every bind state carries the click listener
 * passed to the adapter, so the matching binder can hand it to that presenter.
 */
package com.velbeno.plugin.search.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.SearchHotWordData;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.search.fragment.HotWordClickListener;
import com.velbeno.plugin.search.presenter.SearchHotWordPresenter;
import com.velbeno.utility.UiUtils;

public final class SearchHotWordAdapter extends RecyclerAdapter<SearchHotWordData> {
  private final HotWordClickListener listener;

  public SearchHotWordAdapter(HotWordClickListener listener) {
    this.listener = listener;
  }

  @Override
  public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState b) {
    // Each row's state gets the same adapter-wide listener.
    return new SearchHotWordViewHolder(b, this.listener);
  }

  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
    // viewType is ignored; a new composite presenter is built for each holder, so holders share no
    // presenter.
    PresenterV2 presenter = new PresenterV2();
    presenter.add(new SearchHotWordPresenter());
    return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.search_hot_word_item), presenter);
  }

  public static class SearchHotWordViewHolder extends PresenterViewHolder.BindState<SearchHotWordData> {

    HotWordClickListener listener;

    SearchHotWordViewHolder(PresenterViewHolder.BindState delegate, HotWordClickListener listener) {
      super(delegate);
      this.listener = listener;
    }

  }
}
