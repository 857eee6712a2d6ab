/*
 * Converts one stored message record into a BaseMessage that must never be null.
 */
package com.kwai.imsdk;

import android.support.annotation.NonNull;

import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.message.BaseMessage;

public interface MessageConverter {

    @NonNull
    BaseMessage convert(MessageInfo item);

}
