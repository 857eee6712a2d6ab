/*
 * Builds the concrete BaseMessage subclass for a stored MessageInfo by its message type. Red
 * packet (11) and emoji (2) messages are always built. Other built-in types are used only when
 * ImCore's config enables them, and everything else goes to the pluggable converter, which by
 * default yields a PlaceholderMessage. Each result has its payload parsed before it is returned.
 */
package com.kwai.imsdk.internal;

import android.support.annotation.NonNull;

import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.ChangeListener;
import com.kwai.imsdk.MessageConverter;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.CustomMessage;
import com.kwai.imsdk.message.EmojiMessage;
import com.kwai.imsdk.message.FileMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.kwai.imsdk.message.LocationMessage;
import com.kwai.imsdk.message.PlaceholderMessage;
import com.kwai.imsdk.message.RedPacketMessage;
import com.kwai.imsdk.message.ShareMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.imsdk.message.VideoMessage;

public final class MessageFactory {
    private static final ChangeListener defaultHandler = new ChangeListener() {};

    private static final MessageConverter defaultCreator = new MessageConverter() {
        @Override
        @NonNull
        public BaseMessage convert(MessageInfo info) {
            return new PlaceholderMessage(info);
        }
    };

    private static ChangeListener handler = defaultHandler;

    private static MessageConverter creator = defaultCreator;

    public static BaseMessage createMessage(MessageInfo data) {
        BaseMessage message = null;
        // A null input returns null.
        if (data == null) {
            return message;
        }
        if (data.getMsgType() == 11) {
            RedPacketMessage redPacket = new RedPacketMessage(data);
            // Red packets are parsed from the raw content, not from getPayload.
            redPacket.parsePayload(data.getContent());
            return redPacket;
        }
        if (data.getMsgType() == 2) {
            EmojiMessage emoji = new EmojiMessage(data);
            if (emoji.getPayload() != null) {
                emoji.parsePayload(emoji.getPayload());
            }
            return emoji;
        }
        // Disabled types up to 999 switch on -1 and fall to creator: type 5 missing from
        // messageTypes becomes a placeholder, while an enabled 5 gives a TextMessage. Types above
        // 999 match no case, so they reach creator whether they are enabled or not.
        int msgType = data.getMsgType();
        // The config is read here, so it must be set before any type other than 11 or 2 is
        // converted.
        ImCore core = ImCore.getInstance();
        int configType = data.getMsgType();
        // built-in message classes are only used for types enabled in the config
        switch (!core.config.messageTypes.contains(Integer.valueOf(configType)) && msgType <= 999
                ? -1 : data.getMsgType()) {
            case 0: {
                message = new ShareMessage(data);
                break;
            }
            case 1: {
                message = new LocationMessage(data);
                break;
            }
            case 3: {
                message = new ImageMessage(data);
                break;
            }
            case 4: {
                message = new VideoMessage(data);
                break;
            }
            case 5: {
                message = new TextMessage(data);
                break;
            }
            case 6: {
                message = new FileMessage(data);
                break;
            }
            case 10: {
                message = new CustomMessage(data);
                break;
            }
            default: {
                message = creator.convert(data);
                break;
            }
        }
        // This applies to creator's result too, so creator must not return null.
        if (message.getPayload() != null) {
            message.parsePayload(message.getPayload());
        }
        return message;
    }
}
