/*
 * Binds the required empty-tip ViewStub into the presenter on construction and clears it on
 * unbind; findRequiredViewAsType throws if the view is absent or is not a ViewStub.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayEmptyPhotoPresenter_ViewBinding implements Unbinder {
    private SlidePlayEmptyPhotoPresenter target;

    public SlidePlayEmptyPhotoPresenter_ViewBinding(SlidePlayEmptyPhotoPresenter target, View source) {
        this.target = target;

        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.empty_photo_tip_stub, "field 'mViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        SlidePlayEmptyPhotoPresenter target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStub = null;
    }
}
