/*
 * Stores the tab strip, the bottom, review and download layouts, the progress bar and the sort
 * text and icon, all found by id, in a GameDetailTabPresenter. The sort text and sort icon each
 * get a DebouncingOnClickListener that calls onGameSortClicked, which ignores a click that comes
 * in close behind another. Both views are kept in fields so unbind can detach their listeners as
 * well as null the presenter's fields, and a second unbind throws.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;

public class GameDetailTabPresenter_ViewBinding implements Unbinder
{
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View sortIconView;
    private GameDetailTabPresenter target;
    private View sortTextView;

    public GameDetailTabPresenter_ViewBinding(final GameDetailTabPresenter target, View source)
    {
        this.target = target;
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mBottomLayout = Utils.findRequiredView(source, R.id.game_detail_bottom, "field 'mBottomLayout'");
        target.mCreateReviewLayout = Utils.findRequiredView(source, R.id.game_detail_review, "field 'mCreateReviewLayout'");
        target.mDownloadLayout = Utils.findRequiredView(source, R.id.game_detail_download, "field 'mDownloadLayout'");
        // Looked up once and then cast, because the same view fills a field and also receives the
        // click handler.
        View viewRequired = Utils.findRequiredView(source, R.id.game_detail_sort_text, "field 'mGameSortText' and method 'onGameSortClicked'");
        target.mGameSortText = Utils.castView(viewRequired, R.id.game_detail_sort_text, "field 'mGameSortText'", TextView.class);
        this.sortTextView = viewRequired;
        viewRequired.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View viewClicked)
            {
                // Both the text and the icon lead to the same method, so either one toggles sort
                // or requests a refresh.
                target.onGameSortClicked();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.game_detail_progress, "field 'mProgressBar'", ProgressBar.class);
        viewRequired = Utils.findRequiredView(source, R.id.game_detail_sort_icon, "field 'mGameSortIcon' and method 'onGameSortClicked'");
        target.mGameSortIcon = Utils.castView(viewRequired, R.id.game_detail_sort_icon, "field 'mGameSortIcon'", ImageView.class);
        this.sortIconView = viewRequired;
        viewRequired.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View viewClicked)
            {
                target.onGameSortClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        GameDetailTabPresenter target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabStrip = null;
        target.mBottomLayout = null;
        target.mCreateReviewLayout = null;
        target.mDownloadLayout = null;
        target.mGameSortText = null;
        target.mProgressBar = null;
        target.mGameSortIcon = null;
        // Removing the listeners drops their reference to the presenter, which the field nulling
        // alone would leave in place.
        this.sortTextView.setOnClickListener(null);
        this.sortTextView = null;
        this.sortIconView.setOnClickListener(null);
        this.sortIconView = null;
    }
}
