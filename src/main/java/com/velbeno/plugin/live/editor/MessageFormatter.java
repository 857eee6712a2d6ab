/*
 * Turns live-stream chat messages into styled SpannableStringBuilder text for display. A static
 * map, filled once when the class loads, binds each message class to one nested formatter, and
 * forMessageClass finds a formatter by the message's exact class. Callers then pass a
 * MessageContext to format. Its resources field supplies strings and drawables, its message field
 * supplies the content, width sizes the inline icons, and useSpecialColor picks the gift nick
 * style. Several formatters put a single space before the nickname, and an assistant badge span
 * later draws over that space. The rich text formatter loads uncached images asynchronously,
 * caches them and posts a refresh event, so a later format call can show the image.
 */
package com.velbeno.plugin.live.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.widget.TextDrawableSpan;
import com.velbeno.image.BitmapLoader;
import com.velbeno.image.ImageCallback;
import com.velbeno.plugin.gift.GiftCache;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.util.DrawableCache;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LikeMessage;
import com.velbeno.plugin.live.model.LiveShareMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.plugin.live.model.RichTextMessage;
import com.velbeno.plugin.live.model.SendRedPacketMessage;
import com.velbeno.plugin.live.model.SystemNoticeMessage;
import com.velbeno.plugin.live.model.WatchingMessage;
import com.velbeno.plugin.live.parts.LiveCommentsPart;
import com.velbeno.plugin.live.widget.NickStyleFactory;
import com.velbeno.plugin.redpacket.GrabRedPacketMessage;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A class which can format QliveMessage.
 */
public abstract class MessageFormatter {

    /**
     * Keyed by exact message class. It is written only in the static block below and read only by
     * forMessageClass, so the nine formatter instances, none of which has fields, are shared by
     * every caller.
     */
    private static Map<Class<? extends QLiveMessage>, MessageFormatter> formatters =
            new HashMap<Class<? extends QLiveMessage>, MessageFormatter>();

    static {
        formatters.put(LikeMessage.class, new LikeFormatter());
        formatters.put(CommentMessage.class, new CommentFormatter());
        formatters.put(WatchingMessage.class, new WatchingFormatter());
        formatters.put(GiftMessage.class, new GiftFormatter());
        formatters.put(SystemNoticeMessage.class, new SystemNoticeFormatter());
        formatters.put(GrabRedPacketMessage.class, new GrabRedPacketFormatter());
        formatters.put(SendRedPacketMessage.class, new SendRedPacketFormatter());
        formatters.put(LiveShareMessage.class, new LiveShareFormatter());
        formatters.put(RichTextMessage.class, new RichTextFormatter());
    }

    /**
     * @param messageClz the {@link Class} to lookup that {@link MessageFormatter}
     * @return the {@link MessageFormatter} if the given class is supported, otherwise {@code null}.
     */

    public static MessageFormatter forMessageClass(@android.support.annotation.NonNull Class<? extends QLiveMessage> messageClz) {
        // This is a plain HashMap lookup on the exact Class object. A subclass of a registered
        // message type gets null unless that subclass is registered itself.
        return formatters.get(messageClz);
    }

    /**
     * Format the message to {@link SpannableStringBuilder}
     * @param context the context, which includes the message.
     */
    public abstract SpannableStringBuilder format(MessageContext context);

    /**
     * Builds text from the message's segment array, appending each segment's text and then
     * coloring it or covering it with an image. index is kept equal to the builder's length, so
     * each span covers exactly the text appended for its segment.
     */
    private static final class RichTextFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            // The cast assumes this formatter was looked up for RichTextMessage; any other message
            // type throws ClassCastException here.
            LiveStreamRichTextFeed.RichTextSegment[] mSegments
                    = ((RichTextMessage) context.message).mSegments;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int index = 0;
            for (LiveStreamRichTextFeed.RichTextSegment segment : mSegments) {
                // Going by the getter each branch calls, content case 1 is user info, 2 is plain
                // text and 3 is an image; any other case appends nothing and leaves index
                // unchanged.
                switch (segment.getContentCase()) {
                    case 1:
                        // Colors are hex strings with the "#" swapped for "ff". For example,
                        // "#ff8800" becomes "ffff8800", which parses to the long 0xffff8800 and is
                        // narrowed to an int ARGB value with full alpha.
                        LiveStreamRichTextFeed.UserInfoSegment userInfo = segment.getUserInfo();
                        // "#" is replaced by an opaque alpha byte before parsing
                        int userNickColor = (int) Long.parseLong(userInfo.color.replace("#", "ff"), 16);
                        String userNick = userInfo.user.userName;
                        // index grows before the append, so index - userNick.length() is the start
                        // of the text just appended and index is its end.
                        index += userNick.length();
                        ssb.append(userNick);
                        ssb.setSpan(new ForegroundColorSpan(userNickColor), index - userNick.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 2:
                        LiveStreamRichTextFeed.PlainSegment plain = segment.getPlain();
                        int textColor = (int) Long.parseLong(plain.color.replace("#", "ff"), 16);
                        String text = plain.text;
                        index += text.length();
                        ssb.append(text);
                        ssb.setSpan(new ForegroundColorSpan(textColor), index - text.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 3:
                        LiveStreamRichTextFeed.ImageSegment image = segment.getImage();
                        int alternativeColor = (int) Long.parseLong(image.alternativeColor.replace("#", "ff"), 16);
                        String alternativeText = image.alternativeText;
                        index += alternativeText.length();
                        // Only the first image URL is used. It is held in a final local so the
                        // anonymous callback below can rebuild the same cache key.
                        final String str = image.imageUrls[0].url;
                        ssb.append(alternativeText);
                        // The URL's hashCode is the DrawableCache key both for this lookup and for
                        // the store in the callback, so both must hash the same string.
                        int imageKey = str.hashCode();
                        Drawable drawable = DrawableCache.getDrawable(imageKey);
                        if (drawable != null) {
                            // When the cache returns a drawable, the alternative text is still
                            // appended, but this span draws the image over it at width by width.
                            TextDrawableSpan imageSpan = new TextDrawableSpan(drawable, "");
                            imageSpan.setSize(context.width, context.width);
                            ssb.setSpan(imageSpan, index - alternativeText.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // show the alternative text until the image is loaded
                            ssb.setSpan(new ForegroundColorSpan(alternativeColor), index - alternativeText.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The load is asynchronous and this method returns before it finishes,
                            // so this call's result carries only the colored alternative text.
                            BitmapLoader.load(ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.imageUrls[0].url)).build(), new ImageCallback() {
                                @Override
                                public void onBitmapReady(Bitmap bitmap) {

                                }

                                @Override
                                public void onDrawableReady(Drawable drawable) {
                                    // A null drawable is ignored and the alternative text stays.
                                    // Otherwise the drawable is cached under the URL hash and
                                    // LiveCommentsPart.RefreshEvent is posted on the default
                                    // EventBus, after which a new format call finds the cached
                                    // drawable and shows it.
                                    if (drawable != null) {
                                        int key = str.hashCode();
                                        DrawableCache.cacheDrawable(key, drawable);
                                        EventBus.getDefault().post(new LiveCommentsPart.RefreshEvent());
                                    }
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }

            return ssb;
        }
    }

    /**
     * Builds a share notice from one of two string templates. The platform template is used when
     * mThirdPartyPlatform matches a code that has an icon; otherwise the unknown-platform template
     * is used.
     */
    private static final class LiveShareFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            LiveShareMessage m = (LiveShareMessage) context.message;

            String nickName = m.getUser().mName;

            SpannableStringBuilder ss = null;
            int indexOfPlatform;

            // -1 marks an unmatched code. Each listed code assigns one platform drawable; any
            // other code keeps -1 and takes the unknown-platform branch below.
            int platformIcon = -1;
            if (m.mThirdPartyPlatform == 3) {
                platformIcon = R.drawable.live_third_moments;
            } else if (m.mThirdPartyPlatform == 5) {
                platformIcon = R.drawable.live_third_wechat;
            } else if (m.mThirdPartyPlatform == 4) {
                platformIcon = R.drawable.live_third_qzone;
            } else if (m.mThirdPartyPlatform == 6) {
                platformIcon = R.drawable.live_third_qq;
            } else if (m.mThirdPartyPlatform == 7) {
                platformIcon = R.drawable.live_third_weibo;
            } else if (m.mThirdPartyPlatform == 8) {
                platformIcon = R.drawable.live_third_facebook;
            } else if (m.mThirdPartyPlatform == 9) {
                platformIcon = R.drawable.live_third_twitter;
            } else if (m.mThirdPartyPlatform == 10) {
                platformIcon = R.drawable.live_third_whatapp;
            } else if (m.mThirdPartyPlatform == 11) {
                platformIcon = R.drawable.live_third_messenger;
            } else if (m.mThirdPartyPlatform == 12) {
                platformIcon = R.drawable.live_third_youtube;
            } else if (m.mThirdPartyPlatform == 15) {
                platformIcon = R.drawable.live_third_kik;
            } else if (m.mThirdPartyPlatform == 17) {
                platformIcon = R.drawable.live_third_vk;
            } else if (m.mThirdPartyPlatform == 18) {
                platformIcon = R.drawable.live_third_viber;
            } else if (m.mThirdPartyPlatform == 20) {
                platformIcon = R.drawable.live_third_bbm;
            } else if (m.mThirdPartyPlatform == 19) {
                platformIcon = R.drawable.live_third_line;
            }

            // A positive assistant type pads the nick with one leading space, which the badge span
            // at the end of this method draws over.
            String specialNick = "";
            int type = m.getLiveAssistantType();
            if (type > 0) {
                specialNick = " ";
            }
            if (platformIcon != -1) {
                String msg = context.resources
                        .getString(R.string.share_live_to);
                // This is read from the raw template before replacement. Because the substituted
                // value starts with specialNick, it is the padding space's position, as long as
                // nothing before the placeholder changes length.
                indexOfPlatform = msg.indexOf("%1$s");

                ss = new SpannableStringBuilder(
                        msg.replace("%1$s", specialNick + nickName).replace("%2$s", "❤"));
                EmojiUtils.replaceEmoji(ss);

                CharacterStyle nickSpan = NickStyleFactory.createStrokeStyle(
                        context.resources,
                        R.color.live_gift_message_nick_color,
                        R.color.live_message_stroke_color
                );
                // The stroke nick style spans the whole string. INCLUSIVE_EXCLUSIVE also extends
                // it over any text inserted at its start.
                ss.setSpan(nickSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                TextDrawableSpan platformSpan = new TextDrawableSpan(context.resources.getDrawable(platformIcon), "❤");
                platformSpan.setSize(context.width, context.width);
                // The icon covers the last character, which is the substituted heart when the
                // template ends with %2$s.
                ss.setSpan(platformSpan, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                String msg = context.resources
                        .getString(R.string.share_live_to_unknow);
                indexOfPlatform = msg.indexOf("%1$s");

                ss = new SpannableStringBuilder(
                        msg.replace("%1$s", specialNick + nickName));
                EmojiUtils.replaceEmoji(ss);

                CharacterStyle nickSpan = NickStyleFactory.createStrokeStyle(
                        context.resources,
                        R.color.live_gift_message_nick_color,
                        R.color.live_message_stroke_color
                );
                ss.setSpan(nickSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Type 1 uses the assistant badge icon and other positive types use the administrator
            // icon. The badge is sized to width and placed on the one-character padding space at
            // indexOfPlatform.
            if (type > 0) {
                TextDrawableSpan nickSpan = null;
                nickSpan = new TextDrawableSpan(
                        context.resources.getDrawable(
                                type == 1
                                        ? AssistantManager.getAssistantBadgeIcon(true)
                                        : R.drawable.live_icon_administrator_normal), " ");
                nickSpan.setSize(context.width, context.width);
                ss.setSpan(nickSpan, 0 + indexOfPlatform, 1 + indexOfPlatform, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }

    /**
     * Formats the nick into send_a_red_packet and appends a space and a heart. The red-packet icon
     * goes on the heart and the stroke nick style covers everything before it.
     */
    private static final class SendRedPacketFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            // The cast requires a SendRedPacketMessage; getUser().mName supplies the template
            // argument.
            final String nickName = ((SendRedPacketMessage)context.message).getUser().mName;
            String msg = context.resources
                    .getString(R.string.send_a_red_packet, nickName);

            SpannableStringBuilder ss = new SpannableStringBuilder(msg + " ❤");
            EmojiUtils.replaceEmoji(ss);

            TextDrawableSpan giftSpan = new TextDrawableSpan(
                    context.resources.getDrawable(R.drawable.live_tips_redpacket_close), "❤");
            giftSpan.setSize(context.width, context.width);
            // Both span ranges are measured from the builder's length after emoji replacement; the
            // last character is the appended heart.
            ss.setSpan(giftSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharacterStyle nickSpan = NickStyleFactory.createStrokeStyle(
                    context.resources,
                    R.color.live_gift_message_nick_color,
                    R.color.live_message_stroke_color
            );
            // The end is length - 1, so the stroke style stops just before the icon character.
            ss.setSpan(nickSpan, 0, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }
    }

    /**
     * Builds a red-packet-opened notice whose wording depends on whose packet was opened, with an
     * optional admin badge before the nick and a red-packet icon at the end.
     */
    private static final class GrabRedPacketFormatter extends MessageFormatter {
        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            final GrabRedPacketMessage grabRedPacket = (GrabRedPacketMessage) context.message;
            // fromInt maps the message's raw assistant type. Only types for which isAdmin() is
            // true get the padding space and the badge.
            LiveApiParams.AssistantType assistantType = LiveApiParams.AssistantType.fromInt(context.message.getLiveAssistantType());
            String specialNick = "";
            if (assistantType.isAdmin()){
                specialNick = " ";
            }

            final boolean isSelf = grabRedPacket.mIsSnatchMyselfRedPacket;
            final boolean isHost = grabRedPacket.mIsPusher;
            final String nickName =  grabRedPacket.getUser().mName;

            // isSelf is checked first, so a message that is both self and host uses
            // open_self_red_packet. Otherwise isHost selects open_your_red_packet, and when
            // neither is set open_anchor_red_packet is used. The padded nick is the template
            // argument.
            String msg = context.resources.getString(
                    isSelf
                            ? R.string.open_self_red_packet
                            : isHost ? R.string.open_your_red_packet : R.string.open_anchor_red_packet,
                    specialNick + nickName);

            SpannableStringBuilder ss = new SpannableStringBuilder(msg + " ❤");
            if (assistantType.isAdmin()) {
                TextDrawableSpan nickSpan = new TextDrawableSpan(
                        context.resources.getDrawable(
                                assistantType == LiveApiParams.AssistantType.SUPER_ADMIN ? AssistantManager.getAssistantBadgeIcon(true)
                                        : R.drawable.live_icon_administrator_normal
                        ), "");
                nickSpan.setSize(context.width, context.width);
                // The badge goes on index 0, which is the padding space when the template starts
                // with the name argument. SUPER_ADMIN uses the assistant badge icon and other
                // admin types use the administrator icon.
                ss.setSpan(nickSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Emoji replacement runs after the badge is set and before the end offsets for the
            // icon and nick style are measured.
            EmojiUtils.replaceEmoji(ss);

            TextDrawableSpan redPacketSpan = new TextDrawableSpan(
                    context.resources.getDrawable(R.drawable.live_tips_redpacket_close), "❤");
            redPacketSpan.setSize(context.width, context.width);
            ss.setSpan(redPacketSpan, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharacterStyle nickSpan = NickStyleFactory.createStrokeStyle(
                    context.resources,
                    R.color.live_gift_message_nick_color,
                    R.color.live_message_stroke_color
            );
            // This covers everything except the final heart, so the stroke style and the
            // red-packet icon do not overlap.
            ss.setSpan(nickSpan, 0, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }
    }

    /**
     * Writes "name: content" from the message's user and content fields and styles all of it with
     * the light special stroke color. Emoji are replaced after the span is set.
     */
    private static final class SystemNoticeFormatter extends MessageFormatter{

        @Override
        public final SpannableStringBuilder format(final MessageContext context) {
            QLiveMessage m = context.message;

            String text = m.mUser.mName + ": " + m.mContent;

            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            CharacterStyle speicalNick = NickStyleFactory.createStrokeStyle(
                    context.resources,
                    R.color.live_message_light_special_color,
                    R.color.live_message_stroke_color
            );
            ss.setSpan(speicalNick, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            EmojiUtils.replaceEmoji(ss);
            return ss;
        }
    }

    /**
     * Builds the nick, the action text and a gift icon in three appended parts. Each part gets its
     * own span, computed from the builder's length at that point.
     */
    private static final class GiftFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            GiftMessage m = (GiftMessage) context.message;

            LiveApiParams.AssistantType assistantType = LiveApiParams.AssistantType.fromInt(context.message.getLiveAssistantType());
            String specialNick = "";
            if (assistantType.isAdmin()){
                specialNick = " ";
            }
            // The padded nick starts the text. The nick style below starts at
            // specialNick.length(), so an admin's padding space carries only the badge.
            SpannableStringBuilder ss = new SpannableStringBuilder(specialNick + m.mUser.mName);
            EmojiUtils.replaceEmoji(ss);

            // useSpecialColor true selects the stroke nick style; false selects a plain
            // ForegroundColorSpan of the same nick color resource.
            ss.setSpan(context.useSpecialColor
                            ? NickStyleFactory.createStrokeStyle(context.resources, R.color.live_gift_message_nick_color,
                                    R.color.live_message_stroke_color)
                            : new ForegroundColorSpan(context.resources.getColor(R.color.live_gift_message_nick_color)),
                            specialNick.length(),
                            ss.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (assistantType.isAdmin()) {
                TextDrawableSpan nickSpan = new TextDrawableSpan(
                        context.resources.getDrawable(
                                assistantType == LiveApiParams.AssistantType.SUPER_ADMIN
                                        ? AssistantManager.getAssistantBadgeIcon(true)
                                        : R.drawable.live_icon_administrator_normal
                        ), "");
                nickSpan.setSize(context.width, context.width);
                ss.setSpan(nickSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String msg;
            // Counts above 1 use the multi template formatted with the count; for example, mCount
            // 3 passes 3 to send_gift_message_multi. A count of 1, 0 or less uses the single
            // template.
            if (m.mCount > 1) {
                msg = context.resources.getString(R.string.send_gift_message_multi, m.mCount);
            } else {
                msg = context.resources.getString(R.string.send_gift_message);
            }
            // Two spaces separate the nick from the action text. The style range then starts at
            // length - msg.length(), which is the first character of msg.
            ss.append("  ").append(msg);
            ss.setSpan(context.useSpecialColor
                            ? NickStyleFactory.createStrokeStyle(context.resources, R.color.live_gift_message_nick_color,
                                    R.color.live_message_stroke_color)
                            : new ForegroundColorSpan(context.resources.getColor(R.color.live_gift_message_nick_color)),
                    ss.length() - msg.length(),
                    ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The heart appended here is the placeholder character that the gift icon span covers.
            ss.append(" ❤");
            Drawable giftDraw;
            // A cached gift bitmap for mGiftId is wrapped in a BitmapDrawable. When the cache
            // returns null, the generic gift button drawable is used.
            Bitmap bitmap = GiftCache.getGiftBitmap(m.mGiftId);
            if (bitmap == null) {
                giftDraw = context.resources.getDrawable(R.drawable.live_btn_gift);
            } else {
                giftDraw = new BitmapDrawable(bitmap);
            }
            TextDrawableSpan giftSpan = new TextDrawableSpan(giftDraw, "❤");
            ss.setSpan(giftSpan, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     * Formats the user's name into live_join, replaces emoji and styles the whole result with the
     * light special stroke color.
     */
    private static final class WatchingFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            String name = context.message.getUser().mName;

            String msg = context.resources
                    .getString(R.string.live_join, name);

            SpannableStringBuilder ss = new SpannableStringBuilder(msg);
            EmojiUtils.replaceEmoji(ss);

            CharacterStyle speicalNick = NickStyleFactory.createStrokeStyle(
                    context.resources,
                    R.color.live_message_light_special_color,
                    R.color.live_message_stroke_color
            );
            ss.setSpan(speicalNick, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
    }

    /**
     * Builds "nick：content" with an optional badge. Special assistants get a single special-color
     * span; others get separate nick and content colors.
     */
    private static final class CommentFormatter extends MessageFormatter{

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            SpannableStringBuilder ss;
            int type = context.message.getLiveAssistantType();
            String specialNick = "";
            // A positive type pads the nick with a space for the badge. Special assistants get no
            // padding and no badge, only the special color.
            if (type > 0) {
                specialNick = " ";
                if (NickStyleFactory.isSpecialAssistant(type)) {
                    specialNick = "";
                }
            }

            final String nickName = context.message.getUser().mName;
            // The separator is a full-width colon, a single char, which the +1 offsets below
            // account for.
            String text = specialNick + nickName + "："
                    + context.message.getContent();
            ss = new SpannableStringBuilder(text);
            EmojiUtils.replaceEmoji(ss);
            // span ends follow the text before emoji replacement
            if (NickStyleFactory.isSpecialAssistant(type)) {
                // For special assistants one style runs from the nick's start to the end of the
                // text, covering the nick, the colon and the content.
                CharacterStyle speicalNick = null;
                speicalNick = NickStyleFactory.createStrokeStyle(
                        context.resources,
                        R.color.live_message_light_special_color,
                        R.color.live_message_stroke_color
                );
                ss.setSpan(speicalNick, specialNick.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                CharacterStyle commentNick = null;
                commentNick = NickStyleFactory.createStrokeStyle(
                        context.resources,
                        R.color.live_message_comment_nick_color,
                        R.color.live_message_stroke_color
                );
                // Example: for type 2, not special, nick "Ann" and content "hi", the text "
                // Ann：hi" has length 7. The nick style covers 1..5 ("Ann："), the content style
                // covers 5..7, and the badge sits on 0..1.
                ss.setSpan(commentNick, specialNick.length(),
                        specialNick.length() + nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                commentNick = NickStyleFactory.createStrokeStyle(
                        context.resources,
                        R.color.live_message_comment_content_color,
                        R.color.live_message_stroke_color
                );
                ss.setSpan(commentNick, nickName.length() + specialNick.length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Type 1 gets the assistant badge icon and other non-special positive types get the
            // administrator icon, drawn over the padding space at index 0.
            if (type > 0) {
                if (!NickStyleFactory.isSpecialAssistant(type)) {
                    TextDrawableSpan nickSpan = null;
                    nickSpan = new TextDrawableSpan(
                            context.resources.getDrawable(
                                    type == 1
                                            ? AssistantManager.getAssistantBadgeIcon(true)
                                            : R.drawable.live_icon_administrator_normal
                            ), "");
                    nickSpan.setSize(context.width, context.width);
                    ss.setSpan(nickSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return ss;
        }
    }

    /**
     * Builds a lit-heart notice from live_lighten_heart, with a heart icon at the end and an
     * optional admin badge on the padding space before the nick.
     */
    private static final class LikeFormatter extends MessageFormatter {

        @Override
        public final SpannableStringBuilder format(MessageContext context) {
            LiveApiParams.AssistantType assistantType = LiveApiParams.AssistantType.fromInt(context.message.getLiveAssistantType());
            String specialNick = "";
            if (assistantType.isAdmin()){
                specialNick = " ";
            }
            String nickName =  context.message.getUser().mName;

            String msg = context.resources
                    .getString(R.string.live_lighten_heart);

            // This is the placeholder's index in the raw template. After replacement the padding
            // space sits there, and the badge later covers index to index + 1.
            int index = msg.indexOf("%1$s");

            SpannableStringBuilder ss = new SpannableStringBuilder(
                    msg.replace("%1$s", specialNick + nickName) + " ❤");
            EmojiUtils.replaceEmoji(ss);

            TextDrawableSpan heart = new TextDrawableSpan(
                    context.resources.getDrawable(R.drawable.live_icon_comment_like_normal), "❤");
            // The heart is drawn a little smaller than width: width minus what UiUtils.dpToPx
            // returns for 2 dp, truncated to int. If that returns 6 and width is 48, the heart is
            // 42 by 42.
            float heartIconSize = context.width
                    - UiUtils.dpToPx(GifshowApplication.getAppContext(), 2.0F);
            heart.setSize((int) heartIconSize, (int) heartIconSize);
            ss.setSpan(heart, ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharacterStyle speicalNick = NickStyleFactory.createStrokeStyle(
                    context.resources,
                    R.color.live_message_light_special_color,
                    R.color.live_message_stroke_color
            );
            // The light stroke covers the whole string, heart character included. The badge span
            // is set after it.
            ss.setSpan(speicalNick, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (assistantType.isAdmin()) {
                TextDrawableSpan nickSpan = new TextDrawableSpan(
                        context.resources.getDrawable(
                                assistantType == LiveApiParams.AssistantType.SUPER_ADMIN
                                        ? AssistantManager.getAssistantBadgeIcon(true)
                                        : R.drawable.live_icon_administrator_normal
                        ), "");
                nickSpan.setSize(context.width, context.width);
                ss.setSpan(nickSpan, 0 + index, 1 + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }
}
