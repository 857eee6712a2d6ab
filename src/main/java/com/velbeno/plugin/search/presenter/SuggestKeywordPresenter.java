/*
 * Shows one suggested keyword with the typed keyword highlighted in orange, and logs its display
 * at the held position. Tapping the row makes it the host's keyword and logs the click.
 * positionHolder, keyword and searchHelper must be set before binding.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.host.SearchKeywordHost;
import com.velbeno.utility.StringUtils;

public class SuggestKeywordPresenter extends PresenterV2 {
    Holder<Integer> positionHolder;
    String keyword;
    @BindView(2131493536)
    View mItemRootView;
    @BindView(2131493012)
    TextView mKeywordView;
    SearchKeywordHost searchHelper;

    @Override
    protected final void onBind() {
        this.mKeywordView.setText(StringUtils.highlight(getResources().getColor(R.color.text_orange_color), this.keyword, this.searchHelper.getKeyword()));
        SearchLogger.logSearchResultShow(this.searchHelper.getKeyword(), this.keyword, this.positionHolder.get().intValue(), false);
    }

    @OnClick({2131493536})
    void onCandidatesClick(View view) {
        // The log call runs after setKeyword, so its first argument is read only after setKeyword
        // has run.
        this.searchHelper.setKeyword(this.keyword);
        SearchLogger.logSearchResultClick(this.searchHelper.getKeyword(), this.keyword, this.positionHolder.get().intValue(), false);
    }
}
