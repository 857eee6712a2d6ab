/*
 * Shows one corrected-query row, with the title taken from the first query in the correction list.
 * Each bind logs the user's keyword paired with the displayed title. A click hands the whole
 * CorrectQuery to the callback and then logs the same pair.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.utility.CollectionUtils;

public class SearchTypoPresenter extends PresenterV2 {
    SearchCallback mQueryHolder;
    CorrectQuery mCorrectQuery;
    @BindView(2131493102)
    View mContainerView;
    @BindView(2131494216)
    TextView mTitleView;

    @Override
    protected final void onBind() {
        super.onBind();
        // A null or empty list leaves the title's previous text, and that text is what gets logged
        // below.
        if (!CollectionUtils.isEmpty(this.mCorrectQuery.mQueryList)) {
            this.mTitleView.setText(this.mCorrectQuery.mQueryList.get(0));
        }
        // mQueryHolder must be set before bind, since it is read without a null check.
        SearchLogger.logSearchPairShow(this.mQueryHolder.getKeyword(), this.mTitleView.getText().toString());
    }

    @OnClick({2131493102})
    void onItemClick(View view) {
        // The callback runs before the click is logged, and the log records the displayed title,
        // not the list itself.
        this.mQueryHolder.onCorrectQuery(this.mCorrectQuery);
        SearchLogger.logSearchPairClick(this.mQueryHolder.getKeyword(), this.mTitleView.getText().toString());
    }
}
