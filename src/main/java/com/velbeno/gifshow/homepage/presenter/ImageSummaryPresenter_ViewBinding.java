/*
 * Connects ImageSummaryPresenter to its layout: the constructor finds the required image_mark view
 * in source and stores it in mImageMark, and unbind clears that field and the held target.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ImageSummaryPresenter_ViewBinding implements Unbinder {
    private ImageSummaryPresenter target;

    public ImageSummaryPresenter_ViewBinding(ImageSummaryPresenter target, View source) {
        this.target = target;

        target.mImageMark = Utils.findRequiredViewAsType(source, R.id.image_mark, "field 'mImageMark'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageSummaryPresenter target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageMark = null;
    }
}
