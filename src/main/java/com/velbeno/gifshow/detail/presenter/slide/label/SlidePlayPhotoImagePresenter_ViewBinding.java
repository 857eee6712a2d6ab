/*
 * Finds the required image tip view, checks that it is a TextView and assigns it to the presenter;
 * unbind nulls the field and throws IllegalStateException if the bindings were already cleared.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoImagePresenter_ViewBinding implements Unbinder {
    private SlidePlayPhotoImagePresenter target;

    public SlidePlayPhotoImagePresenter_ViewBinding(SlidePlayPhotoImagePresenter target, View source) {
        this.target = target;
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.detail_image_tip, "field 'mTipView'", TextView.class);
    }

    @Override
    public void unbind() {
        SlidePlayPhotoImagePresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTipView = null;
    }
}
