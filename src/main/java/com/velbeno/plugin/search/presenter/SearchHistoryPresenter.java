/*
 * Presents one search history entry. On bind it shows the saved word and logs an impression at the
 * item's position. A tap hands the word back to the keyword listener and then logs the click.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.fragment.SearchKeywordListener;

public class SearchHistoryPresenter extends PresenterV2 {
    SearchHistoryData historyData;
    SearchKeywordListener historyListener;
    @BindView(2131494193)
    TextView mTextView;
    /**
     * get() is called on each bind and each click, so both logs use the position held at that
     * moment. historyData, historyListener and this holder must be set before binding.
     */
    Holder<Integer> position;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mTextView.setText(this.historyData.mSearchWord);
        SearchLogger.logElementShow(this.historyData.mSearchWord, this.position.get().intValue());
    }

    @OnClick({2131494193})
    void onHistoryClick(View view) {
        this.historyListener.onKeywordChanged(this.historyData.mSearchWord);
        SearchLogger.logElementClick(this.historyData.mSearchWord, this.position.get().intValue());
    }
}
