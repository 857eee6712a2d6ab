/*
 * Builds each page shown by the marquee ViewSwitcher: a vertical LinearLayout holding one inflated
 * multi-line item per comment, up to two. When the presenter lacks enough comments to rotate, each
 * item is bound at once to the comment at the same index; otherwise the items are left unbound
 * here.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

final class CommentMarqueeViewFactory implements ViewSwitcher.ViewFactory {
    private final SlidePlayCommentMarqueePresenter presenter;

    CommentMarqueeViewFactory(SlidePlayCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final View makeView() {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        // Capped at two rows: 5 comments give 2 rows, 1 comment gives 1, and an empty list gives
        // an empty layout.
        int min = Math.min(2, slidePlayCommentMarqueePresenter.comments.size());
        LinearLayout linearLayout = new LinearLayout(slidePlayCommentMarqueePresenter.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < min; i++) {
            TouchUtils.inflateViewWithAttach(linearLayout, R.layout.slide_play_comment_marquee_item_multi, true);
        }
        if (!slidePlayCommentMarqueePresenter.hasEnoughComments()) {
            for (int i2 = 0; i2 < min; i2++) {
                View childAt = linearLayout.getChildAt(i2);
                // Guards the get call; because min never exceeds the list size, this holds for
                // every index the loop reaches.
                if (slidePlayCommentMarqueePresenter.comments.size() > i2) {
                    slidePlayCommentMarqueePresenter.bindComment(slidePlayCommentMarqueePresenter.comments.get(i2), childAt);
                }
            }
        }
        return linearLayout;
    }
}
