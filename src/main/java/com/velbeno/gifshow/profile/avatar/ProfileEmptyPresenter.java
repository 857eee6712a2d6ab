/*
 * Shows loading, empty and ban tips for a profile list in one LoadingView (loadingView2), which it
 * adds as a footer of the recycler fragment's adapter. Subclasses supply the title, description,
 * icon and click listener, and showEmpty combines them. After the next layout, showEmpty stretches
 * a short tip down to the screen bottom. showLoading and showEmpty add the footer only when it is
 * absent. hideLoading and hideEmpty remove it only while profileParam has no ban text, so a ban
 * message stays in the list. The error callbacks do nothing.
 */
package com.velbeno.gifshow.profile.avatar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public abstract class ProfileEmptyPresenter extends RecyclerTipsHelper {
    /**
     * Shared with the owning fragment; its mBanText decides whether the footer may be removed.
     */
    ProfileParam profileParam;
    /**
     * Created once per presenter and reused for both the loading spinner and the empty tip; the
     * hasView checks keep it in the list at most once.
     */
    LoadingView loadingView2;

    public ProfileEmptyPresenter(BaseRecyclerListFragment recyclerFragment, ProfileParam profileParam) {
        super(recyclerFragment);
        // listWrapper must be assigned before addHeaderView below, which calls through it.
        this.listWrapper = recyclerFragment.recyclerAdapter;
        this.profileParam = profileParam;
        this.listWrapper.addHeaderView(this.loadingContainer);

        this.loadingView2 = new LoadingView(this.recyclerFragment.getActivity());
        this.loadingView2.setBackgroundColor(this.recyclerFragment.getResources().getColor(android.R.color.transparent));
        // RecyclerView.LayoutParams are used because the view sits in the list as a footer;
        // showEmpty's layout listener may replace the MATCH_PARENT height with a computed pixel
        // height.
        this.loadingView2.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.loadingView2.getTitleView().setTextColor(DimenUtils.getColor(R.color.translucent_20_white));
    }

    @Override
    public void showEmpty() {
        // Skips the whole update when the fragment is not attached to an activity.
        if (!this.recyclerFragment.isAdded()) {
            return;
        }

        View.OnClickListener clickListener = getEmptyClickListener();
        // With no description, only the title and icon change and the button is left as it was.
        // Otherwise the description becomes the button text and the listener, possibly null, is
        // attached.
        if (StringUtils.isEmpty(getEmptyDesc())) {
            this.loadingView2.setTip(getEmptyTitle(), getEmptyIcon());
        } else {
            String title = getEmptyTitle();
            int icon = getEmptyIcon();
            String desc = getEmptyDesc();
            this.loadingView2.setTip(title, icon);
            this.loadingView2.getButton().setText(desc);
            this.loadingView2.getButton().setOnClickListener(clickListener);
            this.loadingView2.getButton().setVisibility(View.VISIBLE);
        }
        // Clears the left padding that showLoading adds while loading.
        this.loadingView2.getTitleView().setPadding(0, 0, 0, 0);
        // Prevents a second copy of the footer when showEmpty runs again or follows showLoading.
        if (!this.listWrapper.hasView(this.loadingView2)) {
            this.listWrapper.addFooterView(this.loadingView2);
        }

        this.loadingView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!ProfileEmptyPresenter.this.recyclerFragment.isAdded()) {
                    return;
                }
                // Removed on the first layout, so the height is adjusted once per showEmpty
                // call.
                ProfileEmptyPresenter.this.loadingView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Stretch the tip view down to the bottom of the screen when it is shorter than 245dp.
                int minHeight = UiUtils.dpToPx(GifshowApplication.getAppContext(), 245.0F);
                // Example: at density 2, 245dp is 490px. A 300px view whose top is at y=1200 on a
                // 1920px screen gets height 1920 - 1200 = 720.
                if (ProfileEmptyPresenter.this.loadingView2.getHeight() < minHeight) {
                    int[] location = new int[2];
                    ProfileEmptyPresenter.this.loadingView2.getLocationOnScreen(location);
                    ProfileEmptyPresenter.this.loadingView2.getLayoutParams().height =
                            (UiUtils.getScreenHeight(ProfileEmptyPresenter.this.loadingView2.getContext()) - location[1]);
                    ProfileEmptyPresenter.this.loadingView2.requestLayout();
                }
            }
        });
    }

    @Override
    public final void hideLoading() {
        // While ban text is present the footer stays, because it carries the ban button set by
        // SelfProfileFragment.showBanText.
        if (StringUtils.isEmpty(this.profileParam.mBanText)) {
            this.listWrapper.removeFooterView(this.loadingView2);
        }
    }

    @Override
    public final void showLoading(boolean refreshing) {
        // The spinner is shown only for a refresh of an empty list; loading more pages, or
        // refreshing a list that already has items, leaves the footer as it is.
        if ((refreshing) && (this.recyclerFragment.dataSource.isEmpty())) {
            this.loadingView2.setLoading(true, null);
            // This left padding is reset to zero in showEmpty once the tip replaces the spinner.
            this.loadingView2.getTitleView().setPadding(this.recyclerFragment.getResources().getDimensionPixelSize(R.dimen.margin_default), 0, 0, 0);
            if (!this.listWrapper.hasView(this.loadingView2)) {
                this.listWrapper.addFooterView(this.loadingView2);
            }
        }
    }

    @Override
    public final void showError(boolean init, Throwable error) {
    }

    @Override
    public final void hideError() {
    }

    @Override
    public final void hideEmpty() {
        if (StringUtils.isEmpty(this.profileParam.mBanText)) {
            this.listWrapper.removeFooterView(this.loadingView2);
        }
    }

    /**
     * The four hooks below are read on every showEmpty call, so their results may change between
     * calls.
     */
    protected abstract String getEmptyTitle();

    protected abstract String getEmptyDesc();

    protected abstract int getEmptyIcon();

    protected abstract View.OnClickListener getEmptyClickListener();
}
