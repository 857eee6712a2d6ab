/*
 * Shows or hides a story badge on a feed item and picks its image. onBind finds the ImageView,
 * then walks the VideoImageModel's flags. A public item with a message group gets the group badge,
 * and another user's item hides it. The viewer's own public item with a deadline shows one of six
 * countdown images chosen by elapsed time. onUnbind disposes subscription when it is non-null.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.utility.StringUtils;

public class StoryMarkPresenter extends PresenterV2 {
  FeedCommonModel commonModel;
  Fragment fragment;
  QUser user;
  VideoImageModel videoImageModel;

  private ImageView storyMarkView;
  private io.reactivex.disposables.Disposable subscription;
  private final int tabIndex;

  public StoryMarkPresenter() {
    tabIndex = -1;
  }

  public StoryMarkPresenter(int index) {
    tabIndex = index;
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    if (subscription != null) {
      subscription.dispose();
    }
  }

  @Override
  protected final void onBind() {
    // The presenter's view may be the badge itself or a container holding R.id.story_mark.
    if (getView() instanceof ImageView) {
      storyMarkView = ((ImageView) getView());
    } else {
      storyMarkView = (ImageView) getView().findViewById(R.id.story_mark);
    }
    VideoImageModel viModel = videoImageModel;

    // When there is no badge view, when VideoImageModel is absent, or when its bizId is empty,
    // visibility and image are left as they were.
    if (storyMarkView == null) return;
    if (viModel != null && videoImageModel != null) {
      if (!StringUtils.isEmpty((CharSequence) viModel.getBizId())
          && viModel.getBizId().equals(videoImageModel.getBizId())) {
        if (videoImageModel.isPublic() && !TextUtils.isEmpty(videoImageModel.mMessageGroupId)) {
          storyMarkView.setImageResource(R.drawable.feed_tag_group_normal);
          storyMarkView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.equals(
                GifshowApplication.currentUser.getId(), user.getId())) {
          // This branch is another user's item: it is reached when the logged-in user's id differs
          // from the owner's, with TextUtils.equals treating two nulls as equal.
          storyMarkView.setVisibility(View.GONE);
        } else {
          long snapShowDeadline = viModel.mSnapShowDeadline;
          // A deadline of 0 or less, or a non-public item, hides the badge.
          if (viModel.isPublic() && snapShowDeadline > 0) {
            if (viModel.mTagTop) {
              storyMarkView.setVisibility(View.GONE);
            } else {
              storyMarkView.setVisibility(View.VISIBLE);
              long deadline = snapShowDeadline;
              long createTime = commonModel.mCreated;
              long cur = System.currentTimeMillis();
              // elapsed share of the display window, split into six stages
              float p = (cur - createTime) * 6.0F / (deadline - createTime);
              // Example: created at 0, deadline 600000 and now 250000 give p = 250000 * 6 / 600000
              // = 2.5, which selects the third image. Times before creation give a negative p and
              // the first image, and times past the deadline give the sixth.
              if (p < 1) {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment1_normal);
              } else if (p < 2) {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment2_normal);
              } else if (p < 3) {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment3_normal);
              } else if (p < 4) {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment4_normal);
              } else if (p < 5) {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment5_normal);
              } else {
                storyMarkView.setImageResource(R.drawable.feed_tag_moment6_normal);
              }
            }
          } else {
            storyMarkView.setVisibility(View.GONE);
          }
        }
      }
    }
  }
}
