/*
 * When the fragment was opened with the "key_is_refresh" argument set, fades the root view from
 * half to full opacity over 300 ms, just before its first draw after bind.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class SlidePlayRefreshAnimPresenter extends PresenterV2 {
    BaseRecyclerFragment pageContext;
    @BindView(R.id.root)
    View mRootView;

    @Override
    protected final void onBind() {
        if (pageContext.getArguments().getBoolean("key_is_refresh")) {
            mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    // Removed on the first call so the fade runs once per bind.
                    mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    AlphaAnimation animation = new AlphaAnimation(0.5f, 1);
                    animation.setDuration(300L);
                    mRootView.startAnimation(animation);
                    // Returning false cancels this draw pass, so the animation starts on the next
                    // frame.
                    return false;
                }
            });
        }
    }
}
