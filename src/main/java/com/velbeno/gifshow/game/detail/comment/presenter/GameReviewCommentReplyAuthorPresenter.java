/*
 * Builds one reply line for a game review comment as a single styled, clickable text: the
 * commenter's name, an optional creator tag, a reply word, the replied-to user's name with its own
 * optional tag, a colon, and the content. Sub comments also get a trailing send state or time.
 * onCreate caches sizes and colors once. onBind reads the injected comment, listener and review,
 * so all three must be set before it runs. Tapping either name asks the listener to open that
 * user's profile.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.comment.CommentTextSpans;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.FontScaleSpan;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;

public class GameReviewCommentReplyAuthorPresenter extends PresenterV2 {

  @BindView(R.id.reply_name) TextView mReplyNameView;
  @BindView(R.id.comment) FastTextView mContentView;
  @BindView(R.id.comment_frame) View mFrameView;

  QGameReviewComment comment;
  GameReviewCommentActionListener listener;
  QGameReview review;

  /**
   * Read once in onCreate. avatarSize and margin set the right margin: for example, 30 and 10 give
   * 50 pixels for status 2 and 10 otherwise.
   */
  private int avatarSize;
  private int margin;
  private int textColor;
  private int subTextColor;

  @Override
  protected final void onCreate() {
    super.onCreate();
    avatarSize = getPixelSize(R.dimen.sub_comment_avatar_size);
    margin = getPixelSize(R.dimen.margin_default);
    textColor = getResources().getColor(R.color.translucent_60_white);
    subTextColor = getResources().getColor(R.color.translucent_40_white);
  }

  @Override
  protected final void onBind() {
    // The separate content view is hidden because the content goes into mReplyNameView's text.
    mContentView.setVisibility(View.GONE);

    mReplyNameView.setOnClickListener(new CommentReplyAuthorClickListener(this));

    String author = UserNameFormatter.format(comment.getUser().getId(), comment.getUser().getName());
    SpannableStringBuilder ssb = new SpannableStringBuilder(author);
    // Overriding updateDrawState without calling the superclass replaces the default link styling,
    // so the name is painted only in textColor.
    ssb.setSpan(new ClickableSpan() {
      @Override
      public final void onClick(View view) {
        listener.openUserProfile(comment, comment.getUser());
      }

      @Override
      public final void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
      }
    }, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    String replyName = UserNameFormatter.format(comment.mReplayToUser.getId(), comment.mReplayToUser.getName());

    String creator = getString(R.string.game_review_creator);
    // The tag follows the author when the commenter is also the review's publisher.
    if (comment.getUser().getId().equals(review.mPublishUser.getId())) {
      CommentTextSpans.appendColoredText(creator, ssb);
    }

    // Each segment records the builder length before appending, so its span starts where that text
    // begins. After a three-letter author with no tag, startIndex is 3, and the reply span ends at
    // 3 plus the padded word's length.
    int startIndex = ssb.length();
    String reply = " " + getContext().getString(R.string.reply) + " ";
    ssb.append(reply);
    ForegroundColorSpan replyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.translucent_90_white));
    ssb.setSpan(replyColorSpan, startIndex, startIndex + reply.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    startIndex = ssb.length();
    ssb.append(replyName);
    ssb.setSpan(new ClickableSpan() {
      @Override
      public final void onClick(View view) {
        listener.openUserProfile(comment, comment.mReplayToUser);
      }

      @Override
      public final void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
      }
    }, startIndex, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The same tag follows the replied-to name when that user published the review.
    if (comment.mReplayToUser != null && review.mPublishUser.getId().equals(comment.mReplayToUser.getId())) {
      CommentTextSpans.appendColoredText(creator, ssb);
    }
    ssb.append(":  ");
    startIndex = ssb.length();
    ssb.append(comment.mContent);
    ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.translucent_90_white));
    ssb.setSpan(contentColorSpan, startIndex, startIndex + comment.mContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    // Only sub comments get a trailing state: status 1 shows the sending text, and any other value
    // shows the formatted creation time.
    if (comment.isSub()) {
      int transparentIndex = ssb.length();
      ssb.append(" ");
      if (comment.getStatus() == 1) {
        ssb.append(getString(R.string.sending));
      } else {
        ssb.append(TimeFormatter.formatTime(getContext(), comment.getCreated()));
      }
      // The leading space is enlarged 1.2 times. The text after it is scaled to 0.85 and tinted
      // with subTextColor, so those spans start at transparentIndex plus one.
      ssb.setSpan(new RelativeSizeSpan(1.2F), transparentIndex,
          transparentIndex + 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.setSpan(new FontScaleSpan(0.85F), transparentIndex + 1,
          ssb.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan subForegroundColorSpan = new ForegroundColorSpan(subTextColor);
      ssb.setSpan(subForegroundColorSpan, transparentIndex + 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Compared by identity: the last sub comment in its parent's list gets no bottom padding,
      // and the others get 12 dp to separate them from the next row.
      if (comment.mParent.mSubComment.getLastBean() == comment) {
        mReplyNameView.setPadding(0, 0, 0, 0);
      } else {
        mReplyNameView.setPadding(0, 0, 0, DimenUtils.dpToPx(12.0F));
      }
    }
    mReplyNameView.setText(EmojiUtils.replaceEmoji(ssb));
    // LinkMovementMethod is needed for the ClickableSpans to receive taps.
    mReplyNameView.setMovementMethod(LinkMovementMethod.getInstance());
    // A failed comment leaves room on the right for the send-failure indicator.
    ((ViewGroup.MarginLayoutParams) mReplyNameView.getLayoutParams()).rightMargin =
        comment.getStatus() == 2
            ? avatarSize + margin * 2
            : margin;
  }

  /**
   * Resolves the dimension through the application context, so it works before any view is bound.
   */
  private static int getPixelSize(int resId) {
    return GifshowApplication.getAppContext().getResources().getDimensionPixelSize(resId);
  }
}
