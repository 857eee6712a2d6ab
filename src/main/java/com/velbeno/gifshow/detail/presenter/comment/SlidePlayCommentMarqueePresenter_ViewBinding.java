/*
 * Sets the presenter's switcher and comment-button fields to the required views found by id in the
 * source view, and unbind sets both back to null. The binding keeps the presenter only until
 * unbind, which clears that reference.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayCommentMarqueePresenter_ViewBinding implements Unbinder {
    private SlidePlayCommentMarqueePresenter target;

    public SlidePlayCommentMarqueePresenter_ViewBinding(SlidePlayCommentMarqueePresenter target, View source) {
        this.target = target;
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.comment_marquee, "field 'mViewSwitcher'", ViewSwitcher.class);
        target.mCommentButton = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentButton'");
    }

    @Override
    public void unbind() {
        SlidePlayCommentMarqueePresenter target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewSwitcher = null;
        target.mCommentButton = null;
    }
}
