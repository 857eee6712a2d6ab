/*
 * Keeps the action bar title on the viewer's own profile in sync with a mirror text view. onBind
 * registers a pull-to-zoom listener on the shared caller context, and onUnbind removes it.
 * setTitle writes both title views and then posts MyProfileActionBarTitleRunnable to the title
 * layout.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

public class MyProfileActionBarPresenter extends PresenterV2 {

    BaseRecyclerFragment recyclerFragment;
    ProfileCallerContext profileManager;
    ProfileParam.StickyTabParam stickyTabParam;
    QUser user;

    @BindView(R.id.title_root) KwaiActionBar mActionBar;
    @BindView(R.id.title_scroll_view) ViewGroup mTitleLayout;
    @BindView(R.id.title_tv_mirror) TextView mTvTitleMirror;

    /**
     * Created once per presenter so that onUnbind removes the same instance onBind added.
     */
    private PullToZoomListener scrollListener
            = new MyProfileActionBarScrollListener(this);

    @Override
    protected final void onBind() {
        super.onBind();
        profileManager.pullToZoomListeners.add(scrollListener);
    }

    @Override
    protected void onUnbind() {
        profileManager.pullToZoomListeners.remove(scrollListener);
        super.onUnbind();
    }

    /**
     * Shows the title in the action bar and in the mirror view, then refreshes the title layout.
     *
     * @see MyProfileActionBarTitleRunnable#run()
     */
    void setTitle(CharSequence title) {
        mActionBar.setTitle(title);
        mTvTitleMirror.setText(title);

        // Posting defers the refresh to the UI thread's queue, so it runs after this call returns
        // and after both views hold the new text.
        mTitleLayout.post(new MyProfileActionBarTitleRunnable(this));
    }
}
