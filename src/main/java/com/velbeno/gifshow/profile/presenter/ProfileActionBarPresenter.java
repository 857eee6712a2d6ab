/*
 * Drives a profile screen's title bar: it sizes the bar for the status bar, picks a back icon,
 * shows a progress spinner while a first page loads, and records where the bar ends on screen.
 * onCreate does the one-time layout work. onBind registers listeners with collections held
 * elsewhere (profileHost's pullToZoomListeners and pageListeners, and loadingListeners) and adds a
 * one-shot layout listener on the bar. That layout listener writes mTitleBarBottomY into
 * profileParam's sticky-tab settings for other code to read.
 */
package com.velbeno.gifshow.profile.presenter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfilePageListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import java.util.Set;

public class ProfileActionBarPresenter extends PresenterV2 {
    /**
     * These five fields are not set in this class; onBind and the layout listener dereference
     * profileHost, loadingListeners and profileParam, so those must be assigned before binding.
     */
    ProfileCallerContext profileHost;
    BaseRecyclerFragment listAdapter;
    QUser user;
    ProfileParam profileParam;
    Set<PageListener> loadingListeners;

    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;

    @BindView(R.id.title_root)
    KwaiActionBar mTitleBar;

    @BindView(R.id.loading_progress_bar)
    ProgressBar mTitleBarProgress;

    @BindView(R.id.title_scroll_view)
    ViewGroup mTitleLayout;

    @BindView(R.id.title_tv_mirror)
    TextView mTvTitleMirror;

    Drawable navBackground;

    /**
     * Built once per presenter with this presenter as its argument, then added to profileHost on
     * every bind.
     */
    private final PullToZoomListener scrollListener = new ProfileTitleBarScrollListener(this);
    private final PageListener loadingListener = new PageListener() {
        @Override
        public final void onLoadStart(boolean firstPage, boolean fromCache) {
            // Only a first-page load shows the spinner, so loading later pages leaves it hidden.
            if (firstPage) {
                ProfileActionBarPresenter.this.mTitleBarProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
            // Uses INVISIBLE rather than GONE, so hiding the bar keeps its space in the
            // layout.
            ProfileActionBarPresenter.this.mTitleBarProgress.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onLoadError(boolean firstPage, Throwable error) {
            // An error hides the spinner as well, whichever page failed, so the spinner does not
            // stay up after a load ends.
            ProfileActionBarPresenter.this.mTitleBarProgress.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onItemsChanged(boolean firstPage) {
        }
    };
    private final ProfilePageListener pageListener = new ProfileActionBarProgressListener(this);
    private final ViewTreeObserver.OnGlobalLayoutListener titleBarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first, so the bottom is measured once per registration;
            // removeOnGlobalLayoutListener exists from API 16, and older versions use the older
            // method name.
            if (Build.VERSION.SDK_INT >= 16) {
                ProfileActionBarPresenter.this.mTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                ProfileActionBarPresenter.this.mTitleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            int[] location = new int[2];
            ProfileActionBarPresenter.this.mTitleBar.getLocationInWindow(location);
            // The bottom in window coordinates: for example, a bar at y=72 with height 168 gives
            // 240.
            ProfileActionBarPresenter.this.profileParam.mStickyTabParam.mTitleBarBottomY = location[1] + ProfileActionBarPresenter.this.mTitleBar.getHeight();
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
            // For example, a 63px status bar plus a 150px title_bar_height gives a 213px bar, and
            // the padding view takes the 63px.
            this.mTitleBar.getLayoutParams().height = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            this.mStatusBarPaddingView.getLayoutParams().height = statusBarHeight;
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // Inside HomeActivity the bar gets -1 in place of the back drawable; everywhere else it
        // shows the white back arrow.
        if (getActivity() instanceof HomeActivity) {
            this.mTitleBar.setup(-1, -1, "");
        } else {
            this.mTitleBar.setup(R.drawable.nav_btn_back_white, -1, "");
        }
        this.mTitleBar.setEnableDynamicAdjustTitleSize(false);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected final void onBind() {
        super.onBind();
        // Removing before adding keeps repeated binds from registering the listener twice on the
        // same observer.
        this.mTitleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this.titleBarLayoutListener);
        this.mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(this.titleBarLayoutListener);
        this.profileHost.pullToZoomListeners.add(this.scrollListener);
        // loadingListeners is a Set, so adding the same listener again on a later bind still
        // leaves one entry.
        this.loadingListeners.add(this.loadingListener);
        this.profileHost.pageListeners.add(this.pageListener);
    }
}
