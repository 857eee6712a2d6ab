/*
 * Attaches the bottom-layout presenter nested in SlidePlayPhotoGroupPresenter to its views: the
 * bottom layout and the content intercept view are both required and are assigned as plain Views.
 * unbind clears the target and both fields, and a repeated unbind throws IllegalStateException
 * because the target is already null.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoGroupPresenter$SlidePlayBottomLayoutEmptyClickPresenter_ViewBinding implements Unbinder {
    private SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter target;

    public SlidePlayPhotoGroupPresenter$SlidePlayBottomLayoutEmptyClickPresenter_ViewBinding(SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter target, View source) {
        this.target = target;
        target.mBottomLayout = Utils.findRequiredView(source, R.id.slide_play_photo_bottom_layout, "field 'mBottomLayout'");
        target.mContentInterceptView = Utils.findRequiredView(source, R.id.bottom_text_content_intercept_view, "field 'mContentInterceptView'");
    }

    @Override
    public void unbind() {
        SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what lets a second unbind be detected.
        this.target = null;
        target.mBottomLayout = null;
        target.mContentInterceptView = null;
    }
}
