/*
 * Butter Knife binding that fills CommentAvatarPresenter's avatar view from the source view on
 * construction and clears it on unbind.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class CommentAvatarPresenter_ViewBinding implements Unbinder {
    private CommentAvatarPresenter target;

    public CommentAvatarPresenter_ViewBinding(CommentAvatarPresenter target, View source) {
        this.target = target;
        // Throws if R.id.avatar is missing from source or is not a KwaiImageView.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'",
                KwaiImageView.class);
    }

    @Override
    public void unbind() {
        CommentAvatarPresenter target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mAvatarView = null;
        }
    }
}
