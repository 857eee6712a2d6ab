/*
 * Sets the presenter's player container and root view from a source view, and clears both when
 * unbound.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoMediaPlayerPresenter_ViewBinding implements Unbinder {
    private PhotoMediaPlayerPresenter target;

    public PhotoMediaPlayerPresenter_ViewBinding(PhotoMediaPlayerPresenter target, View source) {
        this.target = target;
        // The container is required, so lookup fails with a message naming the field if it is
        // absent. The root view may be null.
        target.mPlayerContainer = Utils.findRequiredView(source, R.id.player, "field 'mPlayerContainer'");
        target.mRootView = source.findViewById(R.id.photo_label);
    }

    @Override
    public void unbind() {
        PhotoMediaPlayerPresenter target = this.target;
        // Unbinding a second time throws, because the target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPlayerContainer = null;
        target.mRootView = null;
    }
}
