/*
 * Fills the title line of a feed item with a recommend badge when the video is admin recommended,
 * and otherwise leaves it empty and hidden. The player listener set in the constructor hides the
 * title on a new data source when the tab state matches index and lastIndex. On a non-match or a
 * player reset it shows the title again, but only if it has text, so an item with no badge stays
 * hidden.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;
import com.velbeno.gifshow.widget.TextDrawableSpan;

public class FeedItemTitlePresenter extends PresenterV2 {
  @BindView(R.id.title)
  TextView mTitleView;
  VideoModel video;
  QPhoto photo;
  int index, lastIndex = -1;
  private Drawable recommendIcon;

  public FeedItemTitlePresenter(final PlayerManager playerManager, final TabState feedHelper) {
    this.feedHelper = feedHelper;
    playerManager.player.setListener(new PlayerEventAdapter() {
      @Override
      public void onPlayerReset(PlayerCore.PlayHandle handle) {
        if (mTitleView.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(mTitleView.getText())) {
          mTitleView.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onDataSourceSet(PlayerParams params) {
        if (feedHelper.matches(index, lastIndex)) {
          mTitleView.setVisibility(View.GONE);
        } else {
          if (mTitleView.getVisibility() != View.VISIBLE
                  && !TextUtils.isEmpty(mTitleView.getText())) {
            mTitleView.setVisibility(View.VISIBLE);
          }
        }
      }
    });
  }

  private final TabState feedHelper;

  @Override
  protected final void onBind() {
    if (video != null && video.mIsAdminRecommend) {
      if (this.recommendIcon == null) {
        // The drawable is loaded on the first recommended bind and reused by later binds of this
        // presenter.
        this.recommendIcon = this.getResources().getDrawable(R.drawable.video_tag_recommend);
      }

      SpannableStringBuilder builder = new SpannableStringBuilder();
      TextDrawableSpan span = new TextDrawableSpan(recommendIcon, "");
      span.setSize(FeedTitlePresenter.LARGE_OFFSET, FeedTitlePresenter.SMALL_OFFSET);
      builder.append(" ");
      // The span covers the one space character, from 0 to 1, so the badge draws in its place. 33
      // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
      builder.setSpan(span, 0, 1, 33);
      mTitleView.setText(builder);
      mTitleView.setVisibility(View.VISIBLE);
    } else {
      mTitleView.setText("");
      mTitleView.setVisibility(View.GONE);
    }
  }
}
