/*
 * Connects SlidePlayLivePresenter to its layout: the constructor looks up the required live
 * button, stores it as the presenter's LottieAnimationView and routes its clicks to onLiveClick,
 * and unbind releases both. A second unbind throws IllegalStateException because the first call
 * cleared the target.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;

public class SlidePlayLivePresenter_ViewBinding implements Unbinder {
    private SlidePlayLivePresenter target;
    private View liveButtonView;

    public SlidePlayLivePresenter_ViewBinding(final SlidePlayLivePresenter target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.live_button, "field 'mLiveButton' and method 'onLiveClick'");
        target.mLiveButton = Utils.castView(view, R.id.live_button, "field 'mLiveButton'", LottieAnimationView.class);
        this.liveButtonView = view;
        // Butter Knife's debouncing listener drops clicks that arrive too soon after a previous
        // one, so a fast double tap starts the live player once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onLiveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SlidePlayLivePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLiveButton = null;
        // The click listener is detached as well, so the view no longer holds the presenter.
        this.liveButtonView.setOnClickListener(null);
        this.liveButtonView = null;
    }
}
