/*
 * Binds the marquee presenter's ViewSwitcher and comment button from a root view and clears them
 * again on unbind.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayTwoLineCommentMarqueePresenter_ViewBinding implements Unbinder {
    private SlidePlayTwoLineCommentMarqueePresenter target;

    public SlidePlayTwoLineCommentMarqueePresenter_ViewBinding(SlidePlayTwoLineCommentMarqueePresenter target, View source) {
        this.target = target;

        // Required lookups: ButterKnife throws if the id is absent or, for the switcher, of the
        // wrong type, naming the field in the message.
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.comment_marquee, "field 'mViewSwitcher'", ViewSwitcher.class);
        target.mCommentButton = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentButton'");
    }

    @Override
    public void unbind() {
        SlidePlayTwoLineCommentMarqueePresenter target = this.target;
        // unbind works once; the target is cleared first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewSwitcher = null;
        target.mCommentButton = null;
    }
}
