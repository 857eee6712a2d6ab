/*
 * Drives the loading and empty tips for the live notify settings list. Loading tips go onto the
 * fragment's recycler view through TipsManager. The empty tip is a view that ensureEmptyView
 * builds once, and it is shown or hidden on the inherited refreshLayout. Errors are left entirely
 * to the superclass.
 */
package com.velbeno.gifshow.settings.live;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.TouchUtils;

public final class EmptyTipsPresenter extends RefreshTipsHelper {
    private final Activity activity;
    private final View contentView;
    private View emptyView;
    private final LiveNotifySettingsFragment fragment;

    public EmptyTipsPresenter(LiveNotifySettingsFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        // The recycler view and activity are read once here, so later changes to the fragment's
        // fields are not seen by this presenter.
        this.contentView = fragment.recyclerView;
        this.activity = fragment.getActivity();
    }

    @Override
    public final void showEmpty() {
        ensureEmptyView();
        this.refreshLayout.showTipsView(this.emptyView);
    }

    @Override
    public final void showError(boolean firstPage, Throwable error) {
        super.showError(firstPage, error);
    }

    @Override
    public final void hideEmpty() {
        // hideEmpty, hideLoading and clearTips all end by hiding the tips on the refresh layout.
        ensureEmptyView();
        this.refreshLayout.hideTipsView();
    }

    @Override
    public final void hideLoading() {
        // The loading tip is removed from the recycler view first, and only then does clearTips
        // act on the refresh layout.
        TipsManager.hideTips(this.contentView, TipsType.LOADING);
        clearTips();
    }

    @Override
    public final void showLoading(boolean firstPage) {
        TipsManager.showTips(this.contentView, TipsType.LOADING);
    }

    private void ensureEmptyView() {
        // The view is built on the first call only and cached, so the icon and text are set a
        // single time. A throwaway FrameLayout on the activity serves as the inflation parent.
        if (this.emptyView == null) {
            this.emptyView = TouchUtils.inflateView(new FrameLayout(this.activity), R.layout.tips_empty);
            ((ImageView) this.emptyView.findViewById(R.id.icon)).setImageResource(R.drawable.tips_empty_people);
            ((TextView) this.emptyView.findViewById(R.id.description)).setText(R.string.tip_empty_follow);
        }
    }

    @Override
    public final void clearTips() {
        ensureEmptyView();
        this.refreshLayout.hideTipsView();
    }
}
