/*
 * Binds the placeholder container and its text view from the source layout to the edit-holder
 * presenter. Both views are required, so a layout that lacks either one fails at construction;
 * unbind nulls both fields and rejects a second call with IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoEditHolderPresenter_ViewBinding implements Unbinder {
    private SlidePlayPhotoEditHolderPresenter target;

    public SlidePlayPhotoEditHolderPresenter_ViewBinding(SlidePlayPhotoEditHolderPresenter target, View source) {
        this.target = target;
        target.mEditHolderView = Utils.findRequiredView(source, R.id.editor_holder, "field 'mEditHolderView'");
        target.mEditorHolderText = Utils.findRequiredView(source, R.id.editor_holder_text, "field 'mEditorHolderText'");
    }

    @Override
    public void unbind() {
        SlidePlayPhotoEditHolderPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEditHolderView = null;
        target.mEditorHolderText = null;
    }
}
