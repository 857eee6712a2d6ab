/*
 * Builds the composite presenter for the comment UI: a photo comment presenter and a slide-play
 * comment presenter, plus at most one marquee presenter picked by the comment plan.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.slideplay.SlidePlayCommentPlan;

public final class CommentPresenterFactory {
  public static PresenterV2 createPresenters() {
    PresenterV2 presenterV2 = new PresenterV2();
    presenterV2.add(new com.velbeno.gifshow.detail.presenter.comment.PhotoCommentPresenter());
    presenterV2.add(new com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentPresenter());

    // MARQUEE_SHOW_TWO_LINE adds the two-line marquee, MARQUEE_DELAY_FIVE_SECOND adds
    // SlidePlayCommentMarqueePresenter, and any other plan, NORMAL included, adds neither.
    SlidePlayCommentPlan plan = SlidePlayCommentPlan.NORMAL;
    if (plan == SlidePlayCommentPlan.MARQUEE_SHOW_TWO_LINE) {
      presenterV2.add(new SlidePlayTwoLineCommentMarqueePresenter());
    } else if (plan == SlidePlayCommentPlan.MARQUEE_DELAY_FIVE_SECOND) {
      presenterV2.add(new com.velbeno.gifshow.detail.presenter.comment.SlidePlayCommentMarqueePresenter());
    }
    return presenterV2;
  }
}
