/*
 * Wires the comments-box presenter to its views through Butter Knife. The constructor finds the
 * stat_comment row and the more_comments text inside the given root view and stores them on the
 * presenter. unbind clears them again.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoLabelPresenter$CommentsBoxPresenter_ViewBinding implements Unbinder {
    private PhotoLabelPresenter.CommentsBoxPresenter target;

    public PhotoLabelPresenter$CommentsBoxPresenter_ViewBinding(PhotoLabelPresenter.CommentsBoxPresenter commentsBoxPresenter, View view) {
        this.target = commentsBoxPresenter;
        commentsBoxPresenter.mCommentsBox = Utils.findRequiredViewAsType(view, R.id.stat_comment, "field 'mCommentsBox'", LinearLayout.class);
        commentsBoxPresenter.mCommentsMore = Utils.findRequiredViewAsType(view, R.id.more_comments, "field 'mCommentsMore'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoLabelPresenter.CommentsBoxPresenter commentsBoxPresenter = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (commentsBoxPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        commentsBoxPresenter.mCommentsBox = null;
        commentsBoxPresenter.mCommentsMore = null;
    }
}
