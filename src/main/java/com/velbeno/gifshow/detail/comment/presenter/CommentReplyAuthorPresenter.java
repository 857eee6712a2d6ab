/*
 * Fills a comment row's name line and content line from the bound comment. onCreate caches pixel
 * sizes and colors once, and onBind rebuilds both texts on each bind. The name line holds the
 * clickable author name, an optional reply part with creator labels, and a colon; the content line
 * holds the comment text plus, for sub comments, a sending or time suffix. A tap on either name
 * logs an author or audience click through commentActions and then calls its onAuthorClick. The
 * comment, commentActions and photoDetailParam fields are read without null checks, so they must
 * be set before onBind runs.
 */
package com.velbeno.gifshow.detail.comment.presenter;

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

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.CommentTextSpans;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.FontScaleSpan;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.utility.StringUtils;

public class CommentReplyAuthorPresenter
  extends PresenterV2
{
  QComment comment;
  /**
   * Supplies the photo, the click logger and the author-click callback used by both name spans.
   */
  CommentActionListener commentActions;
  @BindView(2131493048)
  FastTextView mContentView;
  @BindView(2131493055)
  View mFrameView;
  @BindView(2131493879)
  TextView mReplyNameView;
  PhotoDetailActivity.PhotoDetailParam photoDetailParam;
  /**
   * Painted onto both clickable names by updateDrawState; because super is not called, the default
   * link color and underline are not applied.
   */
  private int textColor;
  /**
   * Together with margin, sets the name line's right margin when sending failed; both are whole
   * pixels from getDimensionSize.
   */
  private int avatarSize;
  private int margin;
  private int translucentColor;
  
  @Override
  protected final void onCreate()
  {
    super.onCreate();
    this.avatarSize = getDimensionSize(R.dimen.sub_comment_avatar_size);
    this.margin = getDimensionSize(R.dimen.margin_default);
    this.textColor = getResources().getColor(R.color.text_color_23_normal_60);
    // Tint for the sending or time suffix of sub comments.
    this.translucentColor = getResources().getColor(R.color.translucent_40_white);
  }
  
  @Override
  protected final void onBind()
  {
    // The whole-view listener is built with this presenter; taps on the name spans are handled by
    // the spans through the movement method set further down.
    this.mReplyNameView.setOnClickListener(new CommentReplyAuthorClickListener(this));
    // str1 starts as the author's formatted name and is later reused for the creator label text.
    String str1 = UserNameFormatter.format(this.comment.getUser().getId(), this.comment.getUser().getName());
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(str1);
    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended after the name does not grow this
    // clickable span.
    localSpannableStringBuilder.setSpan(new ClickableSpan()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        // A missing user is replaced by a placeholder QUser only for the id comparison;
        // onAuthorClick still receives getUser() as it is.
        QUser localQUser = CommentReplyAuthorPresenter.this.comment.getUser() == null ? new QUser("", "", "", "", null) : CommentReplyAuthorPresenter.this.comment.getUser();
        // A click on the photo owner's own name logs as an author click, and every other click
        // logs as an audience click.
        if ((CommentReplyAuthorPresenter.this.commentActions.getPhoto() != null) && (CommentReplyAuthorPresenter.this.commentActions.getPhoto().getUserId().equals(localQUser.getId()))) {
          CommentReplyAuthorPresenter.this.commentActions.getCommentLogger().logClickAuthorName(CommentReplyAuthorPresenter.this.comment);
        } else {
          CommentReplyAuthorPresenter.this.commentActions.getCommentLogger().logClickAudienceName(CommentReplyAuthorPresenter.this.comment);
        }
        CommentReplyAuthorPresenter.this.commentActions.onAuthorClick(CommentReplyAuthorPresenter.this.comment, CommentReplyAuthorPresenter.this.comment.getUser());
      }
      
      @Override
      public final void updateDrawState(TextPaint paramAnonymousTextPaint)
      {
        paramAnonymousTextPaint.setColor(CommentReplyAuthorPresenter.this.textColor);
      }
    }, 0, localSpannableStringBuilder.length(), 33);
    // Holds the id of the parent comment's author, or null when there is no parent or the parent
    // has no user; each applyOrNull step stops at null.
    String str2 = applyOrNull(applyOrNull(this.comment.mParent, (QComment parent) -> parent.mUser), (QUser user) -> user.getId());
    // the reply target is only shown when it differs from the parent comment's author
    if (!StringUtils.equals(str2, this.comment.mReplyToUserId))
    {
      // Formatted name of the user this comment replies to, appended after the reply word.
      String str3 = UserNameFormatter.format(this.comment.mReplyToUserId, this.comment.mReplyToUserName);
      str1 = getString(R.string.video_creator);
      // The creator label follows the author's name only when the author owns the photo.
      if (this.comment.getUser().getId().equals(this.photoDetailParam.mPhoto.getUser().getId())) {
        CommentTextSpans.appendColoredText(str1, localSpannableStringBuilder);
      }
      int i = localSpannableStringBuilder.length();
      // The reply word gets one space on each side; flag 17 (SPAN_INCLUSIVE_EXCLUSIVE) colors
      // exactly those characters, from i to i plus their length.
      str2 = " " + getContext().getString(R.string.reply) + " ";
      localSpannableStringBuilder.append(str2);
      localSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_90_white)), i, str2.length() + i, 17);
      i = localSpannableStringBuilder.length();
      localSpannableStringBuilder.append(str3);
      // The logging choice uses the comment's own author, as in the first span, but the callback
      // receives a QUser built from the reply target's id and name.
      localSpannableStringBuilder.setSpan(new ClickableSpan()
      {
        @Override
        public final void onClick(View paramAnonymousView)
        {
          QUser localQUser = Optional.fromNullable(CommentReplyAuthorPresenter.this.comment.getUser()).or(new QUser("", "", "", "", null));
          if ((CommentReplyAuthorPresenter.this.commentActions.getPhoto() != null) && (StringUtils.equals(CommentReplyAuthorPresenter.this.commentActions.getPhoto().getUserId(), localQUser.getId()))) {
            CommentReplyAuthorPresenter.this.commentActions.getCommentLogger().logClickAuthorName(CommentReplyAuthorPresenter.this.comment);
          } else {
            CommentReplyAuthorPresenter.this.commentActions.getCommentLogger().logClickAudienceName(CommentReplyAuthorPresenter.this.comment);
          }
          CommentReplyAuthorPresenter.this.commentActions.onAuthorClick(CommentReplyAuthorPresenter.this.comment, new QUser(CommentReplyAuthorPresenter.this.comment.mReplyToUserId, CommentReplyAuthorPresenter.this.comment.mReplyToUserName, null, null, null));
        }
        
        @Override
        public final void updateDrawState(TextPaint paramAnonymousTextPaint)
        {
          paramAnonymousTextPaint.setColor(CommentReplyAuthorPresenter.this.textColor);
        }
      }, i, localSpannableStringBuilder.length(), 33);
      // Example: A replies to B under C's comment. If A owns the photo, the line reads A, label,
      // reply, B; if B owns it, the label follows B; if B is C, only A and the colon appear, with
      // no label at all.
      if (this.comment.mReplyToUserId.equals(this.photoDetailParam.mPhoto.getUser().getId())) {
        CommentTextSpans.appendColoredText(str1, localSpannableStringBuilder);
      }
    }
    // Closes the name line with a colon and two spaces; this text carries no span.
    localSpannableStringBuilder.append(":  ");
    // status 2 means sending failed; leave room for the failure icon
    ((ViewGroup.MarginLayoutParams)this.mReplyNameView.getLayoutParams()).rightMargin = (this.comment.getStatus() == QComment.STATUS_FAILED ? this.avatarSize + this.margin * 2 : this.margin);
    this.mReplyNameView.setText(EmojiUtils.replaceEmoji(localSpannableStringBuilder));
    // LinkMovementMethod routes taps to the ClickableSpans; without it the names would not
    // respond.
    this.mReplyNameView.setMovementMethod(LinkMovementMethod.getInstance());
    // The content line starts from an empty builder, so j is 0 and the color span covers exactly
    // the comment text.
    localSpannableStringBuilder = new SpannableStringBuilder();
    int j = localSpannableStringBuilder.length();
    localSpannableStringBuilder.append(this.comment.getComment());
    localSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.translucent_90_white)), j, this.comment.getComment().length() + j, 17);
    QComment localQComment = this.comment;
    if (localQComment.isSub())
    {
      int k = localSpannableStringBuilder.length();
      localSpannableStringBuilder.append(" ");
      // While the status is STATUS_SENDING the suffix is the sending string; otherwise it is the
      // formatted creation time.
      localSpannableStringBuilder.append(localQComment.getStatus() == QComment.STATUS_SENDING ? getString(R.string.sending) : TimeFormatter.formatTime(getContext(), localQComment.created()));
      // Only the separating space is enlarged to 1.2, widening the gap, while the suffix after it
      // is scaled to 0.85 and tinted. For the text "hi", k is 2, so the space spans 2 to 3 and the
      // suffix runs from 3 to the end.
      localSpannableStringBuilder.setSpan(new RelativeSizeSpan(1.2F), k, k + 1, 33);
      localSpannableStringBuilder.setSpan(new FontScaleSpan(0.85F), k + 1, localSpannableStringBuilder.length(), 33);
      localSpannableStringBuilder.setSpan(new ForegroundColorSpan(this.translucentColor), k + 1, localSpannableStringBuilder.length(), 33);
      // The comment gets no padding only when it is its parent's last sub comment, compared by
      // reference, and the parent shows no expand or collapse control; otherwise it gets 10 dp of
      // bottom padding.
      if ((localQComment.mParent.mSubComment.getLastBean() == this.comment) && (!this.comment.mParent.showExpandOrCollapse())) {
        this.mContentView.setPadding(0, 0, 0, 0);
      } else {
        this.mContentView.setPadding(0, 0, 0, DimenUtils.dpToPx(10.0F));
      }
    }
    this.mContentView.setText(EmojiUtils.replaceEmoji(localSpannableStringBuilder));
  }
  
  private static int getDimensionSize(int paramInt)
  {
    // Reads from the application context, so the value does not depend on the presenter's context;
    // getDimensionPixelSize rounds to whole pixels.
    return GifshowApplication.getAppContext().getResources().getDimensionPixelSize(paramInt);
  }
  
  // applies the function unless the input is null
  private static <T, F> T applyOrNull(F paramF, Function<F, T> paramFunction)
  {
    return paramF == null ? null : paramFunction.apply(paramF);
  }
}
