/*
 * Builds each page for the two-line marquee ViewSwitcher: a vertical LinearLayout with one
 * two-line item per comment, at most two. When there are too few comments for rotation,
 * showComments fills the page at once starting from index 0. Otherwise the rows are left unfilled
 * here.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

final class TwoLineCommentViewFactory implements ViewSwitcher.ViewFactory {
    private final SlidePlayTwoLineCommentMarqueePresenter presenter;

    TwoLineCommentViewFactory(SlidePlayTwoLineCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View makeView() {
        SlidePlayTwoLineCommentMarqueePresenter slidePlayTwoLineCommentMarqueePresenter = this.presenter;
        // 1 comment yields 1 row, 3 yield 2, and none yields an empty layout.
        int min = Math.min(2, slidePlayTwoLineCommentMarqueePresenter.comments.size());
        LinearLayout linearLayout = new LinearLayout(slidePlayTwoLineCommentMarqueePresenter.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < min; i++) {
            TouchUtils.inflateViewWithAttach(linearLayout, R.layout.slide_play_comment_marquee_item_twoline, true);
        }
        if (!slidePlayTwoLineCommentMarqueePresenter.hasMultipleComments()) {
            // Binding happens inside makeView, so every page the switcher creates through this
            // factory shows the same leading comments.
            slidePlayTwoLineCommentMarqueePresenter.showComments(slidePlayTwoLineCommentMarqueePresenter.comments, linearLayout, 0);
        }
        return linearLayout;
    }
}
