/*
 * Butter Knife binding that fills CommentClickPresenter's frame view on construction and clears it
 * on unbind.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentClickPresenter_ViewBinding implements Unbinder {
    private CommentClickPresenter target;

    public CommentClickPresenter_ViewBinding(CommentClickPresenter target, View source) {
        this.target = target;
        // Throws if R.id.comment_frame is absent from source; any View type is accepted.
        target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
    }

    @Override
    public void unbind() {
        CommentClickPresenter target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mFrameView = null;
        }
    }
}
