/*
 * Connects PhotoAvatarPresenter to its layout: the constructor requires the avatar view in source,
 * typed as the image view, and stores it in mView; unbind clears mView and the target reference.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PhotoAvatarPresenter_ViewBinding implements Unbinder {
    private PhotoAvatarPresenter target;

    public PhotoAvatarPresenter_ViewBinding(PhotoAvatarPresenter target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        PhotoAvatarPresenter target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
    }
}
