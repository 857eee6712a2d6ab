/*
 * Connects PhotoLayoutPresenter to its row layout and three image views, and releases them on
 * unbind. Each lookup here is required, so a layout missing any of these ids fails as soon as the
 * binding is built rather than later in onBind. unbind clears the target before the fields, so
 * calling it twice throws.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoLayoutPresenter_ViewBinding implements Unbinder {
    private PhotoLayoutPresenter target;

    public PhotoLayoutPresenter_ViewBinding(PhotoLayoutPresenter target, View source) {
        this.target = target;

        // Required lookups fail on a missing id instead of leaving the field null.
        target.mPhotoLayout = Utils.findRequiredView(
                source, R.id.photo_list_layout, "field 'mPhotoLayout'");
        target.mPhoto1View = Utils.findRequiredViewAsType(
                source, R.id.photo_1, "field 'mPhoto1View'", KwaiImageView.class);
        target.mPhoto2View = Utils.findRequiredViewAsType(
                source, R.id.photo_2, "field 'mPhoto2View'", KwaiImageView.class);
        target.mPhoto3View = Utils.findRequiredViewAsType(
                source, R.id.photo_3, "field 'mPhoto3View'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        PhotoLayoutPresenter bindingTarget = this.target;
        if (bindingTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on, another unbind call throws.
        this.target = null;

        bindingTarget.mPhotoLayout = null;
        bindingTarget.mPhoto1View = null;
        bindingTarget.mPhoto2View = null;
        bindingTarget.mPhoto3View = null;
    }
}
