/*
 * Converts stored message entities into BaseMessage objects through one shared
 * DefaultMessageConverter, keeping the input's order and size. Entries of type 101 also have their
 * payload parsed as a ReplaceMsg. Its inner message becomes an entity that is passed to
 * MessageSDKClient before the outer message is added.
 */
package com.kwai.imsdk.internal.util;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.proto.ImMessage;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.conversation.KwaiMessageUtils;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.imsdk.internal.DefaultMessageConverter;
import com.kwai.imsdk.internal.MessageConverter;
import com.kwai.imsdk.message.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageUtils {

  /**
   * Convert to a list of BaseMessage
   */
  public static List<BaseMessage> convertMessages(List<MessageEntity> messages) {
    List<BaseMessage> baseMessageList = new ArrayList<>();
    // The input list must not be null, because the for-each loop throws on null. An empty list
    // gives an empty result.
    for (MessageEntity messageEntity : messages) {
      BaseMessage message = InstanceHolder.INSTANCE.convert(messageEntity);
      // 101 为替换消息
      boolean isReplaceBody = message.getMsgType() == 101;
      if (isReplaceBody) {
        try {
          final MessageEntity replaceMsgMsg = KwaiMessageUtils.parseMessage(
              ImMessage.ReplaceMsg.parseFrom(message.getPayload()).message,
              message.getConversationId(), message.getStatus());
          MessageSDKClient.removeMessage(replaceMsgMsg);
          if (replaceMsgMsg != null) {
            MessageSDKClient.resendMessageWithFlag(message.getConversationId(), message.getStatus(),
                message.getSessionId(), false);
            MyLog.debug("MessageUtils",
                "use replace msg " + message.getCreateTime() + " to replace msg" + replaceMsgMsg.getMsgId());
          } else {
            MyLog.error("MessageUtils", "messageDataObj in ReplaceMsg is null.");
          }
        } catch (InvalidProtocolBufferNanoException e) {
          // A payload that fails to parse is only logged, and the message is still added to the
          // result.
          MyLog.error(e);
        }
      }
      baseMessageList.add(message);
    }
    return baseMessageList;
  }

  /**
   * Holder idiom: the converter is created on first use in convertMessages, and class
   * initialization guarantees this happens only once.
   */
  private static final class InstanceHolder {
    static final MessageConverter INSTANCE = new DefaultMessageConverter();
  }

}
