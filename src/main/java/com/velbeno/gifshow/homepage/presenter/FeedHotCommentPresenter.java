/*
 * Builds one styled line for a video's hot comment. The label and a space come first in the
 * highlight color. Then come the commenter's name and a full-width colon in the text color, and
 * last the comment text with no color span. With no video, no hot comment or an empty comment, the
 * view is hidden and its text cleared. The two colors and the label are read once, in the static
 * initializer.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.util.DimenUtils;

public class FeedHotCommentPresenter extends PresenterV2 {
  private static final int highlightColor;
  private static final int textColor;
  private static final String hotCommentLabel;

  static {
    highlightColor = DimenUtils.getColor(R.color.orange_color);
    textColor = DimenUtils.getColor(R.color.text_color_23_normal);
    hotCommentLabel = DimenUtils.getString(R.string.hot_comment);
  }

  @BindView(R.id.hot_comment)
  TextView mHotCommentView;

  VideoModel video;

  @Override
  protected final void onBind() {
    if (this.video != null && this.video.mHotComment != null && !TextUtils.isEmpty(this.video.mHotComment.mComment)) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append(hotCommentLabel).append(" ");
      // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, applied over the label and its trailing space.
      builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), 17);
      int start = builder.length();
      builder.append(video.mHotComment.mUser.getName());
      builder.append("\uff1a");
      builder.setSpan(new ForegroundColorSpan(textColor), start, builder.length(), 33);
      builder.append(video.mHotComment.mComment);
      mHotCommentView.setText(builder);
      mHotCommentView.setVisibility(View.VISIBLE);
    } else {
      mHotCommentView.setVisibility(View.GONE);
      mHotCommentView.setText("");
    }
  }
}
