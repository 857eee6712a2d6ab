/*
 * Turns live chat data into styled Android text. buildRichText walks a message's segments in
 * order, appending each one's text and coloring exactly the range it added. The other helpers
 * build a stroke span from resources, compare an assistant type with the pusher ordinal, and
 * prefix an admin badge span.
 */
package com.kwai.livepartner.live.widget;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.model.RichTextMessage;

public final class LiveMessageFormatter {


  public static SpannableStringBuilder buildRichText(RichTextMessage msg) {
    LiveStreamRichTextFeed.RichTextSegment[] mSegments = msg.mSegments;
    // start always equals the builder's length, since each case advances it by exactly the text it
    // appends.
    int start = 0;
    SpannableStringBuilder builder = new SpannableStringBuilder();
    for (LiveStreamRichTextFeed.RichTextSegment segment : mSegments) {
      int end;

      switch (segment.getContentCase()) {
        // Content cases: 2 is plain text, 1 a user name, 3 an image shown through its alternative
        // text; any other case appends nothing and leaves start unchanged.
        case 2:
          LiveStreamRichTextFeed.PlainSegment plainSegment = segment.getPlain();
          // The hex color gets ff in place of # and is parsed as a long, then cast to int: #3366cc
          // becomes 0xff3366cc, fully opaque, while #80ffffff becomes ff80ffffff and the cast
          // keeps the low 32 bits, 0x80ffffff, so an eight-digit color keeps its own alpha.
          int plainColor = (int) Long.parseLong(plainSegment.color.replace("#", "ff"), 16);
          end = start + plainSegment.text.length();
          builder.append(plainSegment.text);
          builder.setSpan(new ForegroundColorSpan(plainColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          start = end;
          break;
        case 1:
          LiveStreamRichTextFeed.UserInfoSegment userInfoSegment = segment.getUserInfo();
          int color = (int) Long.parseLong(userInfoSegment.color.replace("#", "ff"), 16);
          String userName = userInfoSegment.user.userName;
          end = start + userName.length();
          builder.append(userName);
          builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          start = end;
          break;
        case 3:
          LiveStreamRichTextFeed.ImageSegment imageSegment = segment.getImage();
          int imageColor = (int) Long.parseLong(imageSegment.alternativeColor.replace("#", "ff"), 16);
          String alternativeText = imageSegment.alternativeText;
          end = start + alternativeText.length();
          builder.append(alternativeText);
          builder.setSpan(new ForegroundColorSpan(imageColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          start = end;

          break;
      }
    }
    return builder;
  }


  /**
   * Fill and stroke colors come from the given color resource ids; the stroke width is a fixed
   * dimension resource.
   */
  @android.support.annotation.NonNull
  public static CharacterStyle createStrokeStyle(Resources resources, int fillColorId, int strokeColorId) {
    return new com.lsjwzh.widget.text.StrokeSpan(
        resources.getColor(fillColorId),
        resources.getColor(strokeColorId),
        resources.getDimensionPixelSize(R.dimen.live_message_stroke_width)
                               );
  }

  static boolean isPusherType(int assistantType) {
    return LiveApiParams.AssistantType.PUSHER.ordinal() == assistantType;
  }




  public static void appendAdminBadge(SpannableStringBuilder builder, LiveApiParams.AssistantType assistantType,
                                      int size, String message){
		/* admin / super admin */
    if (assistantType.isAdmin()) {
      builder.append("  ");

      int drawableResId = (assistantType == LiveApiParams.AssistantType.SUPER_ADMIN)
          ? AssistantManager.getSuperAdminButtonRes(message)
          : AssistantManager.getNormalAdminButtonRes(message);
      TextDrawableSpan adminReplacementSpan =
          new TextDrawableSpan(GifshowApplication.getAppContext().getResources().getDrawable(drawableResId), "");
      adminReplacementSpan.setSize(size, size);
      // The badge span replaces the character at index 0 of the builder, which is the first
      // appended space only if the builder was empty on entry.
      builder.setSpan(adminReplacementSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }


}
