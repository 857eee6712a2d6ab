/*
 * Maps the comment panel's slide offset to icon state on the presenter. Progress falls as the
 * offset grows, and the expand icon's fraction rises with the offset within fixed bounds.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.slideplay.NestedParentRelativeLayout;

final class CommentSlideOffsetListener implements NestedParentRelativeLayout.OffsetChangeListener {
    private final FragmentLifecycleCallback owner;

    CommentSlideOffsetListener(FragmentLifecycleCallback slidePlayCommentPresenter$5) {
        this.owner = slidePlayCommentPresenter$5;
    }

    @Override
    public final void onOffsetChanged(int i) {
        FragmentLifecycleCallback slidePlayCommentPresenter$5 = this.owner;
        // The offset as a share of the panel height: 0 at offset 0 and 1 at the full height.
        float f = ((float) i) / ((float) CommentFragment.PANEL_HEIGHT);
        // Progress is the inverse of that share: offset 0 gives 1, and a full-height offset gives
        // 0.
        slidePlayCommentPresenter$5.presenter.iconProgress = 1.0f - f;
        slidePlayCommentPresenter$5.presenter.applyIconProgress(slidePlayCommentPresenter$5.presenter.iconProgress);
        // Worked example: f = 0.05 gives 0.15 + 0.2 = 0.35. Any f of 0.1 or more gives 0.5, and an
        // f below about -0.067 clamps to 0.
        float f2 = f * 3.0f;
        // Icon fraction follows the offset, capped at 0.5 and not below 0
        float fraction = 0.5f;
        if (!(f2 + 0.2f > 0.5f)) {
            fraction = f2 + 0.2f;
        }
        if (fraction < 0.0f) {
            fraction = 0.0f;
        }
        slidePlayCommentPresenter$5.presenter.expandIcon.setFraction(fraction);
    }
}
