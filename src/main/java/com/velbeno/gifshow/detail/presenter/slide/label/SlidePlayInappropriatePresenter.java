/*
 * Shows the bound view only when the photo is marked inappropriate and hides it otherwise, with
 * the state set again on every bind.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;

public class SlidePlayInappropriatePresenter extends PresenterV2 {
    QPhoto photo;
    @BindView(2131494003)
    View mView;

    @Override
    protected final void onBind() {
        if (!photo.isInappropriate()) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }
}
