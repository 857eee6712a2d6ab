/*
 * Message with no payload to decode, whose content comes from its title.
 */
package com.kwai.imsdk.message;

import android.text.TextUtils;

import com.kwai.chat.sdk.internal.db.MessageInfo;

public final class PlaceholderMessage extends BaseMessage {

    public static String defaultText = "";

    public PlaceholderMessage(MessageInfo entity) {
        super(entity);
    }

    @Override
    public final void parsePayload(byte[] payload) {

    }

    /**
     * Falls back to the shared static defaultText when title is null or empty.
     */
    @Override
    public final String getContent() {
        return TextUtils.isEmpty(title) ? defaultText : title;
    }
}
