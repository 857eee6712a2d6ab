/*
 * Finds the required comment frame view under the source view and stores it in
 * CommentItemLayoutPresenter; unbind nulls it and throws if called a second time.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class CommentItemLayoutPresenter_ViewBinding implements Unbinder {
    private CommentItemLayoutPresenter target;

    public CommentItemLayoutPresenter_ViewBinding(CommentItemLayoutPresenter target, View source) {
        this.target = target;

        // No click listener is attached here; the presenter sets its long-click listener itself in
        // onBind.
        target.mFrameView = Utils.findRequiredView(source, R.id.comment_frame, "field 'mFrameView'");
    }

    @Override
    public void unbind() {
        CommentItemLayoutPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFrameView = null;
    }
}
