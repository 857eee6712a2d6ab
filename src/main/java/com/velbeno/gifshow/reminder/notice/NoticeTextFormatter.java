/*
 * Turns one QNotice into three display sequences: text for the main line, extraText for a second
 * line holding the like icon or comment, and timeText for the styled creation time. Aggregated
 * notices take their main line from HTML, whose links linkifyHtml rewrites into app link spans.
 * Single notices get a clickable actor name followed by a phrase chosen by type. Both paths finish
 * by running the LinkSpanFormatter over their output. The public fields keep their empty defaults
 * until build runs.
 */
package com.velbeno.gifshow.reminder.notice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.ClickableLinkSpan;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.utility.StringUtils;

public final class NoticeTextFormatter {

  final QNotice notice;
  public CharSequence text = "";
  public CharSequence extraText = "";
  public CharSequence timeText = "";

  /**
   * Created on first use in appendLikeIcon, then reused by every later call on this instance.
   */
  private TextDrawableSpan likeIcon;
  private final LinkSpanFormatter formatter = new LinkSpanFormatter();
  /**
   * build sets this to true for aggregated types 2 and 12 and for single type 12. Other cases
   * leave its current value unchanged.
   */
  public boolean showLikeIcon = false;

  public NoticeTextFormatter(QNotice notice) {
    this.notice = notice;
  }


  /**
   * Appends a one-character placeholder that the like drawable span covers, then a space. Example:
   * on an empty builder, start is 0, the span covers [0, 1) and the builder ends at length 2.
   */
  private void appendLikeIcon(SpannableStringBuilder extraSpan) {
    Context app = GifshowApplication.getAppContext();
    if (likeIcon == null) {
      Drawable drawable = app.getResources().getDrawable(R.drawable
              .detail_comment_like_red_normal);
      likeIcon = new TextDrawableSpan(drawable, "");
    }
    int start = extraSpan.length();
    // The letter only reserves a character for the drawable to draw over. Because the span is
    // exclusive at both ends, text appended later stays outside the icon.
    extraSpan.append("p");
    extraSpan.setSpan(likeIcon, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    extraSpan.append(" ");
  }

  public final void build() {
    QNotice notice = this.notice;
    Context app = GifshowApplication.getAppContext();
    // timeText is built before any branch, so it is set even when the aggregated path returns
    // early.
    String timeStr = TimeFormatter.formatTime(app, notice.created());
    SpannableString timeSpan = new SpannableString(timeStr);
    timeSpan.setSpan(new TextAppearanceSpan(app, R.style.Theme_DurationText), 0, timeSpan.length(),
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    timeText = timeSpan;

    // timeSpan2 is empty, so appending it below adds no characters. The visible time exists only
    // in timeText.
    SpannableString timeSpan2 = new SpannableString("");
    SpannableStringBuilder spannable = new SpannableStringBuilder();
    SpannableStringBuilder extraSpan = new SpannableStringBuilder();
    // Aggregated notices take their whole line from the HTML text and skip the actor and per-type
    // logic below.
    if (notice.mAggregate) {
      spannable.append(linkifyHtml(notice.mText));
      // Type 2 puts only the like icon in extraText. Type 12 adds the comment-like label and, when
      // present, the comment content with no separator.
      if (notice.getType() == 2 || notice.getType() == 12) {
        appendLikeIcon(extraSpan);
        if (notice.getType() == 12) {
          extraSpan.append(app.getString(R.string.news_like_comment_redesign));
          if (!StringUtils.isEmpty((CharSequence) notice.getCommentContent())) {
            extraSpan.append(notice.getCommentContent());
          }
        }
        formatter.format(extraSpan);
        extraText = extraSpan;
        showLikeIcon = true;
      } else {
        spannable.append(" ").append(timeSpan2);
        extraText = "";
      }
      // The return keeps the single-notice code below from overwriting text and extraText.
      formatter.format(spannable);
      text = spannable;
      return;
    }

    CharSequence comment = null;
    // comment stays null when the notice has no comment object or its text is empty.
    if (notice.getComment() != null && !StringUtils.isEmpty((CharSequence) notice.getComment().getComment())) {
      comment = EmojiUtils.replaceEmoji((CharSequence) notice.getComment().getComment());
    }

    QUser sourceUser = notice.getSourceUser();
    // sourceUser is dereferenced with no check, so a single notice must carry a source user.
    String mainActor = sourceUser.getAliasNameOrUserName();
    SpannableString actorSpan = new SpannableString(mainActor);
    // The actor name links to the user's profile, tagged with the user id plus _name, and taps on
    // it are reported through NoticeUserClickListener.
    final ClickableLinkSpan linkSpan = new ClickableLinkSpan(
            "exampleapp://profile/" + sourceUser.getId(),
                    String.format("%s_name", sourceUser.getId()), mainActor);
    linkSpan.useCustomColor = true;
    linkSpan.linkColor = 0xffffe6be;
    linkSpan.clickListener = new NoticeUserClickListener(this, sourceUser);
    actorSpan.setSpan(linkSpan, 0, actorSpan.length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    spannable.append(actorSpan).append(" ");
    switch (notice.getType()) {
      case 4:
        // 对方关注你事件
        spannable.append(app.getString(R.string.is_following_you)).append(" ").append(timeSpan2);
        break;

      case 1:
        // 对方评论你的照片
        spannable.append(app.getString(R.string.notice_comment_your_photo)).append(" ");
        if (!StringUtils.isEmpty(comment)) {
          extraSpan.append(comment).append(" ");
        }
        extraSpan.append(timeSpan2);
        break;

      case 2:
        // 对方赞了你的作品事件
        appendLikeIcon(extraSpan);
        spannable.append(" ").append(timeSpan2);
        break;

      case 3:
        spannable.append(app.getString(R.string.message_got))
                .append(" ").append(timeSpan2);
        break;

      case 5:
        // 有人回复你的评论
        spannable.append(app.getString(R.string.notice_reply_to_you));
        if (!StringUtils.isEmpty(comment)) {
          extraSpan.append(comment).append(" ");
        }
        extraSpan.append(timeSpan2);
        break;

      case 6: {
        // A non-empty mobile hash marks a contact friend. blockingFirst holds the calling thread
        // until the contact name arrives.
        if (!StringUtils.isEmpty((CharSequence) sourceUser.getMobileHash())) {
          // 手机好友
          String contactName = UserNameFormatter.loadContactName(sourceUser).blockingFirst();
          // clear drops the actor prefix, because the format string places the name itself.
          // formatSpannedString then reattaches linkSpan at the %1$s position.
          spannable.clear();
          spannable.append(formatSpannedString(app, R.string.notice_new_contact_friend,
                  mainActor, linkSpan, mainActor, contactName));
        } else {
          String platformName = sourceUser.getPlatformName(app.getResources());
          if (!StringUtils.isEmpty((CharSequence) platformName)) {
            spannable.append(app.getString(R.string.your_friend_signup, platformName));
          } else {
            spannable.clear();
            spannable.append(formatSpannedString(app, R.string.notice_new_friend_default,
                    mainActor, linkSpan, mainActor));
          }
        }
        spannable.append(" ").append(timeSpan2);
        break;
      }
      case 8:
        // Type 8 picks require_follow for a new follow request and is_following_you otherwise.
        int resId = notice.isFollowRequestNew() ? R.string.require_follow : R.string.is_following_you;
        spannable.append(app.getString(resId)).append(" ").append(timeSpan2);
        break;

      case 9:
        spannable.append(app.getString(notice.isAtInComment() ? R.string.notice_at_you_in_comment
                : R.string.notice_at_you_in_photo)).append(" ").append(timeSpan2);
        break;

      case 10:
        // The first format argument is an empty string and the second is the coin amount.
        spannable.append(app.getString(R.string.admire_kwaicoin_self_amount, "", notice
                .getKsCoin())).append(" ").append(timeSpan2);
        break;

      case 11:
        spannable.append(app.getString(R.string.notice_soundtrack_be_used))
                .append(" ").append(timeSpan2);
        break;

      case 18:
        // 对方接受你的关注请求
        spannable.append(app.getString(R.string.notice_accept_follow_require))
                .append(" ").append(timeSpan2);
        break;

      case 15:
        // Type 15 adds only the reply phrase, with no comment and no trailing space.
        spannable.append(app.getString(R.string.notice_reply_to_you));
        break;

      // The main line keeps just the actor name and its space; the icon, label and comment all go
      // to extraText.
      case 12: {
        // 对方赞了你的评论
        appendLikeIcon(extraSpan);
        extraSpan.append(app.getString(R.string.news_like_comment_redesign));

        if (!StringUtils.isEmpty(comment)) {
          extraSpan.append(comment);
        }
        showLikeIcon = true;
        break;
      }
      case 14:
        spannable.append(app.getString(R.string.comment_your_intown_message))
                .append(notice.mIntownComment.mContent);
        break;

      case 13:
        // 同框消息，有人跟你拍了同框
        spannable.append(app.getString(R.string.same_frame_your_photo_single)).append(" ")
                .append(timeSpan2);
        break;

      default:
        spannable.append(app.getString(R.string.unknown)).append(" ").append(timeSpan2);
    }

    text = spannable;
    extraText = extraSpan;
    // Both casts succeed because text and extraText were just set to SpannableStringBuilder
    // instances.
    formatter.format((Spannable) extraText);
    formatter.format((Spannable) text);
  }


  /**
   * Formats strResId with args and makes the %1$s placeholder clickable. linkStart is measured in
   * the unformatted template, so the span lands correctly only when %1$s receives clickText and
   * nothing before it changes length. Example: the template "%1$s joined" with Ann gives linkStart
   * 0 and a span over [0, 3). Without %1$s, no span is set.
   */
  private static SpannableString formatSpannedString(Context ctx, int strResId, String clickText, Object clickSpan, Object... args) {
    int linkStart = ctx.getString(strResId).indexOf("%1$s");
    SpannableString spned = new SpannableString(ctx.getString(strResId, args));
    if (linkStart >= 0) {
      spned.setSpan(clickSpan, linkStart, linkStart + clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spned;
  }

  private CharSequence linkifyHtml(String text) {
    Spanned spanned = Html.fromHtml(text);
    SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
    URLSpan[] spans = ssb.getSpans(0, spanned.length(), URLSpan.class);
    for (URLSpan span : spans) {
      int start = ssb.getSpanStart(span);
      int end = ssb.getSpanEnd(span);
      int flags = ssb.getSpanFlags(span);
      // Each old span is removed first, so a link with a null URL or an unmatched scheme stays as
      // plain text.
      ssb.removeSpan(span);
      String url = span.getURL();
      if (url == null) {
        continue;
      }
      // legacyapp links are rewritten to exampleapp so that the prefix checks below match both
      // forms.
      if (url.startsWith("legacyapp://")) {
        url = url.replaceFirst("legacyapp://", "exampleapp://");
      }
      // Span positions refer to the parsed text, not the raw HTML
      String urlText = ssb.subSequence(start, end).toString();
      ClickableLinkSpan newSpan = null;
      if (url.startsWith("exampleapp://profile")) {
        try {
          Uri uri = Uri.parse(url);
          newSpan = new ClickableLinkSpan(url, String.format("%s_avatar", uri
                  .getLastPathSegment()), urlText);
          newSpan.useCustomColor = true;
          newSpan.linkColor = 0xffffe6be;
          newSpan.clickListener = new NoticeLinkClickListener(this, uri.getLastPathSegment());
        } catch (Exception e) {
          newSpan = null;
        }
      } else if (url.startsWith("exampleapp://users/notice")) {
        newSpan = new ClickableLinkSpan(url, null, urlText);
        newSpan.useCustomColor = true;
        newSpan.linkColor = 0xffffe6be;
        // Notice links carry no tag and log their taps through NoticeMoreClickListener.
        newSpan.clickListener = new NoticeMoreClickListener(this);
      }
      if (newSpan != null) {
        ssb.setSpan(newSpan, start, end, flags);
      }
    }

    return ssb;
  }
}
