package com.kwai.imsdk;

import android.support.annotation.a;

import com.kwai.chat.sdk.internal.db.MessageInfo;
import com.kwai.imsdk.message.BaseMessage;

/**
 * Maps one stored MessageInfo row to the public BaseMessage model.
 */
public interface MessageConverter {

    @a
    BaseMessage convert(MessageInfo item);

}
