/*
 * Butter Knife binding that fills CommentAuthorPresenter's name view from the source view on
 * construction and clears it on unbind.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;

public class CommentAuthorPresenter_ViewBinding implements Unbinder {
    private CommentAuthorPresenter target;

    public CommentAuthorPresenter_ViewBinding(CommentAuthorPresenter target, View source) {
        this.target = target;
        // Throws if R.id.name is missing from source or is not a FastTextView.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'",
                FastTextView.class);
    }

    @Override
    public void unbind() {
        CommentAuthorPresenter target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mNameView = null;
        }
    }
}
