/*
 * A ButterKnife binding that fills AvatarPresenter's views from a root view. The avatar is
 * required and the lookup fails if it is absent or of the wrong type, while the wrapper may be
 * null. unbind clears both fields and can run only once.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class AvatarPresenter_ViewBinding implements Unbinder {
    private AvatarPresenter target;

    public AvatarPresenter_ViewBinding(AvatarPresenter target, View source) {
        this.target = target;
        target.mView = Utils
                .findRequiredViewAsType(source, R.id.avatar, "field 'mView'", KwaiImageView.class);
        target.mWrapper = source.findViewById(R.id.avatar_wrapper);
    }

    @Override
    public void unbind() {
        AvatarPresenter target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mView = null;
            target.mWrapper = null;
        }
    }
}
