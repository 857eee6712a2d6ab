/*
 * Lays out the more-tags entry in a staggered search grid and opens the tag section when its title
 * is tapped. On bind it checks whether the item view has StaggeredGridLayoutManager layout params.
 * Only in that case does the item's position decide the full-width span and the placeholder's
 * visibility.
 */
package com.velbeno.plugin.search.presenter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.plugin.search.host.SearchCallback;

public class SearchMoreTagPresenter extends PresenterV2 {
    SearchCallback moreListener;
    @BindView(2131493822)
    View mPlaceHolderView;
    @BindView(2131494216)
    View mTitleView;
    Holder<Integer> position;

    @Override
    protected final void onBind() {
        super.onBind();
        View view = getView();
        // Under any other layout manager, the span and the placeholder are left as they were.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Items at even positions span the full width and show the placeholder
            if (this.position.get().intValue() % 2 == 0) {
                layoutParams.setFullSpan(true);
                this.mPlaceHolderView.setVisibility(View.VISIBLE);
                return;
            }
            // For example, position 1 is odd, so the item takes a single column and the
            // placeholder is removed from the layout.
            layoutParams.setFullSpan(false);
            this.mPlaceHolderView.setVisibility(View.GONE);
        }
    }

    @OnClick({2131494216})
    void onMoreClick() {
        // The section requested is always TAG, whatever the position.
        this.moreListener.onSearchItemTypeSelected(SearchItem.SearchItemType.TAG);
    }
}
