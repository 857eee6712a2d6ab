/*
 * Click handler that bundles the presenter's activity and photo into a PhotoDetailParam and hands
 * it to CommentsActivity.start.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.view.View;

import com.velbeno.gifshow.detail.CommentsActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.homepage.feed.FeedUtils;

final class CommentsBoxClickListener implements View.OnClickListener {
   private final PhotoLabelPresenter.CommentsBoxPresenter presenter;

   CommentsBoxClickListener(PhotoLabelPresenter.CommentsBoxPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onClick(View view) {
      // The photo is read from the presenter at click time, so a photo set after construction is
      // the one passed on.
      PhotoLabelPresenter.CommentsBoxPresenter boxPresenter = this.presenter;
      CommentsActivity.start(new PhotoDetailActivity.PhotoDetailParam(FeedUtils.getGifshowActivity(boxPresenter), boxPresenter.photo));
   }
}
