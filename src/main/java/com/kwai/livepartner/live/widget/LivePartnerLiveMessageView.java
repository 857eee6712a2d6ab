/*
 * Renders one live-room chat entry as styled text. setLiveMessageWrapper checks the wrapper's
 * message slots in a fixed order and uses the first one that is non-null. It turns that slot into
 * a SpannableStringBuilder with stroke styles, badge icons and trailing drawables, then calls
 * setText. onDraw later finds the stroke spans and draws them in two passes. Icons are placed by
 * covering a placeholder character (a leading space or a trailing heart) with a TextDrawableSpan,
 * so each branch builds its string with those characters at known positions.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.model.FollowAnchorMessage;
import com.kwai.livepartner.live.model.QLiveMessageWrapper;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.model.ComboCommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LiveShareMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.live.widget.NickStyleFactory;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;
import com.velbeno.utility.UiUtils;

public class LivePartnerLiveMessageView extends TextView {
  /**
   * Last wrapper passed to setLiveMessageWrapper, kept only so getLiveMessageWrapper can return
   * it; drawing never reads it back.
   */
  private QLiveMessageWrapper liveMessageWrapper;

  public LivePartnerLiveMessageView(Context context, AttributeSet attributeSet, int styleAttr) {
    super(context, attributeSet, styleAttr);
    setupView();
  }

  public LivePartnerLiveMessageView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    setupView();
  }

  public LivePartnerLiveMessageView(Context context) {
    super(context);
    setupView();
  }

  /**
   * Shared by all three constructors, so the view starts vertically centred with the default text
   * colour whichever constructor is used.
   */
  private void setupView() {
    setGravity(Gravity.CENTER_VERTICAL);
    setTextColor(getResources().getColor(R.color.text_default_color));
  }

  /**
   * When the text holds spans of the lsjwzh type, the view draws twice: once with each span's mIsStroke
   * set to true, then again after mIsStroke is reset to false. The reset must come before the second pass.
   * Only a SpannedString or editable text is searched, so any other text type gets just the single
   * pass.
   */
  @Override protected void onDraw(Canvas canvas) {
    com.lsjwzh.widget.text.StrokeSpan[] spans;
    if (getText() instanceof SpannedString) {
      spans = ((SpannedString) getText()).getSpans(0, getText().length(), com.lsjwzh.widget.text.StrokeSpan.class);
    } else if (getEditableText() != null) {
      spans = getEditableText().getSpans(0, getText().length(), com.lsjwzh.widget.text.StrokeSpan.class);
    } else {
      spans = null;
    }

    if (spans != null && spans.length > 0) {
      for (com.lsjwzh.widget.text.StrokeSpan radiusBackgroundSpan : spans) {
        radiusBackgroundSpan.mIsStroke =true;
      }

      // draw spans with bg
      super.onDraw(canvas);

      for (com.lsjwzh.widget.text.StrokeSpan radiusBackgroundSpan : spans) {
        radiusBackgroundSpan.mIsStroke =false;
      }
    }

    // draw text
    super.onDraw(canvas);
  }

  public QLiveMessageWrapper getLiveMessageWrapper() {
    return liveMessageWrapper;
  }

  /**
   * Fills the text from the first non-null slot, in this order: like, comment, watching, gift,
   * notice, grabbed red packet, sent red packet, combo comment, follow, enter-room, share, rich
   * text. A wrapper with several slots set shows only the earliest. When the enter-room slot wins,
   * or no slot is set, setText is not called and the view keeps its previous text. The wrapper
   * must be non-null, since its getters are called right away.
   */
  public void setLiveMessageWrapper(QLiveMessageWrapper liveMessageWrapper) {
    this.liveMessageWrapper = liveMessageWrapper;
    if(liveMessageWrapper.getLike() != null) {
      QLiveMessage likeMessage = liveMessageWrapper.getLike();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      int assistantType = likeMessage.getLiveAssistantType();

      // Only assistants reserve a leading space; the badge span set further down covers exactly
      // that space character.
      String prefix = assistantType> 0?" ":"";
      String userName = likeMessage.getUser().mName;

      String format = resources.getString(R.string.live_lighten_heart);
      // Index of the name placeholder in the raw format. Because the replacement starts at the
      // same index, beginPos is also where the prefix space lands in contentStr. The format must
      // contain "%1$s"; otherwise indexOf gives -1 and the span offsets below are out of range.
      int beginPos = format.indexOf("%1$s");
      // Example with a format "%1$s lit" and assistant user "Ann": contentStr is " Ann lit ❤"
      // (length 10) and beginPos is 0. The badge then covers 0..1, the stroke covers 1..9 and the
      // heart icon covers 9..10.
      String contentStr = format.replace("%1$s", prefix + userName) + " ❤";
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
      EmojiUtils.replaceEmoji(spannableStringBuilder);

      // The trailing heart character is only a placeholder; this span draws the like icon over it,
      // square and 2dp smaller than the text size.
      TextDrawableSpan heartSpan = new TextDrawableSpan(resources.getDrawable(R.drawable.live_icon_comment_like_normal), "❤");
      float w = (textSize -UiUtils.dpToPx(GifshowApplication.getAppContext(), 2.0F));
      heartSpan.setSize((int) w, (int) w);

      // 因子控件使用了单独的drawablespan，所以将stroke内容再缩进1.
      spannableStringBuilder.setSpan(heartSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Ends at length - 1 so the stroke never covers the heart icon's character.
      spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color9_normal, R.color.live_message_stroke_color), beginPos + prefix.length(), spannableStringBuilder.length() - 1,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Assistant type 1 picks the super-admin badge and any other positive type picks the normal
      // one; both depend on the user's sex. The gift branch below uses the same rule.
      if (assistantType > 0) {
        int companyIcon;
        if (assistantType == 1) {// super assistant
          companyIcon = AssistantManager.getSuperAdminButtonRes(likeMessage.getUser().mSex);
        } else {
          companyIcon = AssistantManager.getNormalAdminButtonRes(likeMessage.getUser().mSex);
        }
        TextDrawableSpan companyIconSpan = new TextDrawableSpan(resources.getDrawable(companyIcon), "");
        companyIconSpan.setSize(textSize, textSize);
        spannableStringBuilder.setSpan(companyIconSpan, beginPos, beginPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      setText(spannableStringBuilder);
    } else if (liveMessageWrapper.getComment() != null) {
      QLiveMessage content = liveMessageWrapper.getComment();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      int assistantType = content.getLiveAssistantType();
      // Pusher-type messages get neither the prefix space nor a badge; only other positive types
      // reserve the space.
      String prefix = !LiveMessageFormatter.isPusherType(assistantType) && assistantType > 0 ? " " :"";

      String string = content.getUser().mName;
      // Example: prefix " ", name "Bo" and content "hi" give " Bo：hi" (length 6). The non-pusher
      // path strokes 1..4 (name plus the one-character full-width colon) and 4..6 (content), and
      // the badge covers 0..1.
      String contentStr = prefix + string + "："+content.getContent();
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
      EmojiUtils.replaceEmoji(spannableStringBuilder);

      // Pusher messages get one colour over name, colon and content; the others split after the
      // colon so the content uses the default text colour.
      if (LiveMessageFormatter.isPusherType(assistantType)) {
        spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
            R.color.text_color9_normal, R.color.live_message_stroke_color), prefix.length(), contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
            R.color.text_color9_normal, R.color.live_message_stroke_color), prefix.length(), prefix.length() + string.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
            R.color.text_default_color, R.color.live_message_stroke_color), prefix.length() + string.length() + 1, contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      if (assistantType > 0 && !LiveMessageFormatter.isPusherType(assistantType)) {
        int companyIcon;
        if (assistantType == 1) {// super assistant
          companyIcon = AssistantManager.getSuperAdminButtonRes(content.getUser().mSex);
        } else {
          companyIcon = AssistantManager.getNormalAdminButtonRes(content.getUser().mSex);
        }
        TextDrawableSpan companyIconSpan = new TextDrawableSpan(resources.getDrawable(companyIcon), "");
        companyIconSpan.setSize(textSize, textSize);
        // Index 0 holds the prefix space here, because this condition matches the one that
        // produced the prefix.
        spannableStringBuilder.setSpan(companyIconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      setText(spannableStringBuilder);
    } else if (liveMessageWrapper.getWatching() != null) {
      QLiveMessage watch = liveMessageWrapper.getWatching();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      String watchStr = resources.getString(R.string.live_join);
      String userName = watch.getUser().mName;
      String contentStr = watchStr.replace("%1$s", userName);
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentStr);
      EmojiUtils.replaceEmoji(spannableStringBuilder);
      // The whole joined line is one stroke span in a single colour; no badge or icon is added for
      // joining viewers.
      spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color9_normal, R.color.live_message_stroke_color), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(spannableStringBuilder);
    } else if (liveMessageWrapper.getGift() != null) {
      GiftMessage gift = liveMessageWrapper.getGift();

      Resources resources = getResources();
      int textSize = (int) getTextSize();

      int assistantType = gift.mAssistantType;
      String prefix = assistantType > 0 ? " " : "";
      String userName = prefix +gift.mUser.mName;

      SpannableStringBuilder builder = new SpannableStringBuilder(userName);
      EmojiUtils.replaceEmoji(builder);
      // INCLUSIVE_EXCLUSIVE keeps this span from growing when the gift text is appended at its
      // end, because only its start is inclusive.
      builder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color10_normal, R.color.live_message_stroke_color), prefix.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      if(assistantType> 0){
        int companyIcon;
        if(assistantType== 1) {// super assistant
          companyIcon= AssistantManager.getSuperAdminButtonRes(gift.mUser.mSex);
        } else {
          companyIcon= AssistantManager.getNormalAdminButtonRes(gift.mUser.mSex);
        }
        TextDrawableSpan companyIconSpan = new TextDrawableSpan(resources.getDrawable(companyIcon), "");
        companyIconSpan.setSize(textSize, textSize);
        builder.setSpan(companyIconSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      String giftMessage;
      // Counts above 1 use the plural string with the count filled in; 1, 0 and negative counts
      // all use the single-gift string.
      if (gift.mCount > 1) {
        giftMessage = resources.getString(R.string.send_gift_message_multi).replace("%1$s", String.valueOf(gift.mCount));
      } else {
        giftMessage = resources.getString(R.string.send_gift_message);
      }

      // The two spaces separate the name from the gift text and stay unstyled; the next span
      // starts at length minus the message length, so it covers only giftMessage.
      builder.append("  ").append(giftMessage);
      builder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color10_normal, R.color.live_message_stroke_color), builder.length() - giftMessage.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      builder.append("❤");
      // The gift's cached bitmap is used when GiftCache has one for mGiftId; otherwise the generic
      // gift button drawable is used, so the heart placeholder always gets an icon.
      Bitmap giftBitmap = GiftCache.getBitmap2(gift.mGiftId);
      Drawable drawable = giftBitmap != null ? new BitmapDrawable(giftBitmap) : resources.getDrawable(R.drawable.live_btn_gift);
      TextDrawableSpan companyIconSpan = new TextDrawableSpan(drawable, "❤");
      builder.setSpan(companyIconSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      setText(builder);
    } else if (liveMessageWrapper.getNotice() != null) {
      SystemNoticeMessage notice = liveMessageWrapper.getNotice();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      // Notice lines use an ASCII colon and space rather than the full-width colon of comments,
      // and the stroke covers the whole line before emoji replacement runs.
      String message = notice.mUser.mName + ": ";
      String contentStr = message + notice.mContent;
      SpannableStringBuilder builder = new SpannableStringBuilder(contentStr);
      builder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color9_normal, R.color.live_message_stroke_color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      EmojiUtils.replaceEmoji(builder);
      setText(builder);
    } else if (liveMessageWrapper.getGrabRedPack() != null) {
      GrabRedPacketMessage grabRedPack = liveMessageWrapper.getGrabRedPack();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      boolean isMine = grabRedPack.mIsSnatchMyselfRedPacket;
      boolean isMineAnchor = grabRedPack.mIsPusher;
      String nickName = grabRedPack.getUser().mName;

      String str;
      // The viewer's own grab wins over the pusher flag, and the anchor string is used when
      // neither is set.
      if (isMine) {
        str = resources.getString(R.string.open_self_red_packet);
      } else if (isMineAnchor) {
        str = resources.getString(R.string.open_your_red_packet);
      } else {
        str = resources.getString(R.string.open_anchor_red_packet);
      }

      // Two spaces follow the nickname and " ❤" is appended; the last character becomes the
      // red-packet icon and the stroke stops just before it.
      String format = str.replace("%1$s", nickName + "  ") + " ❤";
      SpannableStringBuilder builder = new SpannableStringBuilder(format);
      EmojiUtils.replaceEmoji(builder);
      TextDrawableSpan redPackIconSpan = new TextDrawableSpan(resources.getDrawable(R.drawable.live_tips_redpacket_close), "❤");
      redPackIconSpan.setSize(textSize, textSize);
      builder.setSpan(redPackIconSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      builder.setSpan(LiveMessageFormatter.createStrokeStyle(resources, R.color.text_color10_normal, R.color.live_message_stroke_color), 0,
          builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(builder);
    } else if (liveMessageWrapper.getSendRedPack() != null) {
      QLiveMessage sendRedPack = liveMessageWrapper.getSendRedPack();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      String userName = sendRedPack.getUser().mName;

      String str = resources.getString(R.string.send_a_red_packet);
      // Same layout as the grab case: the name plus two spaces go into the template, followed by a
      // space and the heart placeholder that the red-packet icon covers.
      String format = str.replace("%1$s", userName + "  ") + " ❤";
      SpannableStringBuilder builder = new SpannableStringBuilder(format);
      EmojiUtils.replaceEmoji(builder);
      TextDrawableSpan redPackIconSpan = new TextDrawableSpan(resources.getDrawable(R.drawable.live_tips_redpacket_close), "❤");
      redPackIconSpan.setSize(textSize, textSize);
      builder.setSpan(redPackIconSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      builder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
          R.color.text_color10_normal, R.color.live_message_stroke_color), 0, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(builder);
    } else if (liveMessageWrapper.getComboComment() != null) {
      ComboCommentMessage comboComment = liveMessageWrapper.getComboComment();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      String text = comboComment.getContent();
      // Builds "text x N". Example: "gg", count 3 gives "gg x 3" (length 6), with spans 0..2 and
      // 3..6.
      String msg = text + " x " + comboComment.mComboCount;
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
      EmojiUtils.replaceEmoji(spannableStringBuilder);
      spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources,
              R.color.text_default_color, R.color.live_message_stroke_color), 0, text.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannableStringBuilder.setSpan(LiveMessageFormatter.createStrokeStyle(resources, R.color.text_color9_normal,
              R.color.live_message_stroke_color), text.length() + 1, msg.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      setText(spannableStringBuilder);
    } else if(liveMessageWrapper.getFollowAnchorMessage() != null){
      FollowAnchorMessage followAnchorMessage = liveMessageWrapper.getFollowAnchorMessage();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      followAnchorMessage.updateData(true, null);

      SpannableStringBuilder spannableString = new SpannableStringBuilder();
      // The admin badge is appended first, so it sits at the start of the text and the stroke span
      // set below from index 0 covers it as well.
      LiveMessageFormatter.appendAdminBadge(spannableString, LiveApiParams.AssistantType.fromInt(followAnchorMessage.getLiveAssistantType()),
          textSize, followAnchorMessage.getFollowerUserInfo().mSex);

      spannableString.append(resources.getString(R.string.live_follow_author_message_follow_you_hhh, followAnchorMessage.getFollowerUserInfo().mName + " "));
      spannableString.setSpan(NickStyleFactory.createStrokeStyle(resources, R.color.text_color9_normal, R.color.live_message_stroke_color), 0,
          spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      EmojiUtils.replaceEmoji(spannableString);

      setText(spannableString);
    } else if(liveMessageWrapper.getEnterRoomMessage() != null) {
      // 进房消息不展示
    } else if(liveMessageWrapper.getShareMessage() != null){
      LiveShareMessage shareMessage = liveMessageWrapper.getShareMessage();

      Resources resources = getResources();
      int textSize = (int) getTextSize();
      SpannableStringBuilder spannableString = new SpannableStringBuilder();

      String shareTo;
      // Each listed platform code picks a localized share-target label; any other code falls back
      // to the unknown label.
      if(shareMessage.mThirdPartyPlatform == 3) {// moment
        shareTo = resources.getString(R.string.share_to_moment);
      } else if(shareMessage.mThirdPartyPlatform == 5){// wx
        shareTo = resources.getString(R.string.share_to_wechat);
      } else if(shareMessage.mThirdPartyPlatform == 4){// qqzone
        shareTo = resources.getString(R.string.share_to_qqzone);
      } else if(shareMessage.mThirdPartyPlatform == 6){// qq
        shareTo = resources.getString(R.string.share_to_qq);
      } else if(shareMessage.mThirdPartyPlatform == 7){// weibo
        shareTo = resources.getString(R.string.share_to_weibo);
      } else if(shareMessage.mThirdPartyPlatform == 8){// facebook
        shareTo = resources.getString(R.string.share_to_facebook);
      } else if(shareMessage.mThirdPartyPlatform == 9){// twitter
        shareTo = resources.getString(R.string.share_to_twitter);
      } else if (shareMessage.mThirdPartyPlatform == 19) {
        shareTo = resources.getString(R.string.line);
      } else {
        shareTo = resources.getString(R.string.unknown);
      }

      LiveMessageFormatter.appendAdminBadge(spannableString, LiveApiParams.AssistantType.fromInt(shareMessage.getLiveAssistantType()),
          textSize, shareMessage.getUser().mSex);

      String userName = shareMessage.getUser().mName;
      // %1$s becomes the user name and %2$s the share target. String.replace is used instead of
      // getString formatting, so any other specifiers in the template are left as they are.
      spannableString.append(resources.getString(R.string.share_live_to).replace("%1$s", userName).replace("%2$s", shareTo));
      EmojiUtils.replaceEmoji(spannableString);
      // Set after emoji replacement and over the whole text, badge included.
      spannableString.setSpan(NickStyleFactory.createStrokeStyle(resources, R.color.text_color10_normal, R.color.live_message_stroke_color), 0,
          spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      setText(spannableString);
    } else if (liveMessageWrapper.getRichTextMessage() != null) {
      // Rich text is built entirely by LiveMessageFormatter and skips the stroke and badge
      // handling above.
      setText(LiveMessageFormatter.buildRichText(liveMessageWrapper.getRichTextMessage()));
    }
  }
}
