/*
 * Shows a section heading in the search results with an optional more link and an optional top
 * spacer. A tap on more asks the callback to switch to that section's item type and logs the click
 * under the section's log name.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.host.SearchCallback;

public class SearchLabelPresenter extends PresenterV2 {
    SearchItem.SearchLabel label;
    SearchCallback moreListener;
    @BindView(2131493686)
    TextView mMoreView;
    @BindView(2131494216)
    TextView mTitleView;
    @BindView(2131494238)
    View mTopPaddingView;

    @Override
    protected final void onBind() {
        super.onBind();
        this.mTitleView.setText(this.label.mText);
        this.mMoreView.setVisibility(this.label.mHasMore ? View.VISIBLE : View.GONE);
        // The flag is inverted: true hides the spacer and false shows it.
        this.mTopPaddingView.setVisibility(this.label.mHideTopPaddingView ? View.GONE : View.VISIBLE);
    }

    @OnClick({2131493686})
    void onMoreClick(View view) {
        // With no callback, the tap still gets logged and only the section switch is skipped.
        if (this.moreListener != null) {
            this.moreListener.onSearchItemTypeSelected(this.label.mSection);
        }
        SearchLogger.logSearchClick(this.label.mSectionLogName);
    }
}
