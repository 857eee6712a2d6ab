/*
 * Turns server pull responses into stored MessageEntity objects and builds pull-older requests.
 * processPullOldResponse and processPullNewResponse parse the response bytes, convert each
 * ImMessage.Message through parseMessage, filter the results, and insert what they keep with
 * MessageBiz.insertMessages. parseMessage picks target and sender by targetType. For types where
 * StatusCodes.isSuccess holds, it decodes the content as a PlaceHolder seq range through
 * parseMessageExtra. Parse or storage failures are logged and give null results instead of
 * propagating.
 */
package com.kwai.chat.sdk.internal.conversation;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.proto.ImBasic;
import com.kuaishou.im.proto.ImMessage;
import com.kuaishou.im.proto.ImMessageExtra;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.data.MemberList;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.common.StatusCodes;
import com.kwai.chat.sdk.model.SignalManager;

import java.util.ArrayList;
import java.util.List;

public final class KwaiMessageUtils {
	
	/**
	 * Returns a MemberList whose first argument is 1 when any entity with a valid range has minSeq
	 * 0, else 0. Its list is null when nothing was kept or when parsing or insertion failed.
	 */
	public static MemberList processPullOldResponse(byte[] data, String target, int targetType) {
		MyLog.info("KwaiMessageUtils processPullOldResponse target=" + target + ", targetType=" + targetType);

		List<MessageEntity> results = null;
		boolean isDone = false;
		
		try {
			ImMessage.PullOldResponse rspBody = ImMessage.PullOldResponse.parseFrom(data);
			ImMessage.Message[] resMsgs = rspBody.messages;
			List<MessageEntity> insertMsgs = new ArrayList<MessageEntity>();
			if (resMsgs != null && resMsgs.length > 0) {
				for(int i = 0; i < resMsgs.length; i++){
					MessageEntity mEntity = KwaiMessageUtils.parseMessage(resMsgs[i], target, targetType);
					if (mEntity != null) {
						// Types passing isSuccess are kept only with a valid, non-zero range; all
						// other types are kept unconditionally.
						if (StatusCodes.isSuccess(mEntity.getMsgType())) {
							if (mEntity.getPlaceHolder() != null && mEntity.getPlaceHolder().isValid()) {
								if (!mEntity.getPlaceHolder().isZero()) {
									insertMsgs.add(mEntity);
								}
								// This check runs even when a zero range was just skipped, so a
								// dropped entry can still set the flag.
								if (mEntity.getPlaceHolder().getMinSeq() == 0) {
									isDone = true;
								}
							}
						} else {
							insertMsgs.add(mEntity);
						}
						// The list holds these same objects, so setting the fields here, before
						// insertMessages runs below, makes the stored rows carry 0.
						mEntity.setReadStatus(0);
						mEntity.setAccountType(0);
						
						if (resMsgs[i] != null){
						    MyLog.warn("pullOldMsgResponse of:[" + i + "]", "seqId:" + resMsgs[i].seq + ", contentType:" + resMsgs[i].contentType);
						}
					}
				}
			} else {
				isDone = false;
			}
			// An empty list skips insertion and leaves results null.
			if (!insertMsgs.isEmpty()){
				MessageBiz.insertMessages(insertMsgs, false);
				results = insertMsgs;
			}
		} catch (InvalidProtocolBufferNanoException e) {
			MyLog.error(e);
		} catch (Exception e) {
			MyLog.error(e);
		}
		
		return new MemberList(isDone ? 1 : 0, results);
	}
	
	/**
	 * Applies the same filtering as processPullOldResponse but tracks no done flag and keeps the
	 * read status from parseMessage. Returns null when nothing is kept or on any exception.
	 */
	public static List<MessageEntity> processPullNewResponse(byte[] data, String target, int targetType) {
		MyLog.info("KwaiMessageUtils processPullNewResponse target=" + target + ", targetType=" + targetType);
		
		try {
			ImMessage.PullNewResponse rspBody = ImMessage.PullNewResponse.parseFrom(data);
			ImMessage.Message[] resMsgs = rspBody.messages;
			List<MessageEntity> insertMsgs = new ArrayList<MessageEntity>();
			if (resMsgs != null && resMsgs.length > 0) {
				for(int i = 0; i < resMsgs.length; i++){
					MessageEntity mEntity = KwaiMessageUtils.parseMessage(resMsgs[i], target, targetType);
					if (mEntity != null) {
						if (StatusCodes.isSuccess(mEntity.getMsgType())) {
							if (mEntity.getPlaceHolder() != null && mEntity.getPlaceHolder().isValid()) {
								if (!mEntity.getPlaceHolder().isZero()) {
									insertMsgs.add(mEntity);
								}
							}
						} else {
							insertMsgs.add(mEntity);
						}
						mEntity.setAccountType(0);
					}
				}
			}
			if (!insertMsgs.isEmpty()){
				MessageBiz.insertMessages(insertMsgs, false);
				return insertMsgs;
			}
		} catch (InvalidProtocolBufferNanoException e) {
			MyLog.error(e);
		} catch (Exception e) {
			MyLog.error(e);
		}
		
		return null;
	}

    /**
     * 更新消息的已读状态，自己发言的消息为已读
     * @param minReadSeq 最小已读seq，不大于它的消息默认为已读
     * @param message 消息
     */
    public static void updateReadState(long minReadSeq, MessageEntity message) {
        if (null != message) {
            // A missing user info or key falls through to the seq comparison rather than treating
            // the message as one's own.
            if (null != SignalManager.getInstance().getUserInfo() && null != SignalManager.getInstance().getUserInfo().key && SignalManager.getInstance().getUserInfo().key.equals(message.getSender())) {
                // 自己发言的都是已读
                message.setReadStatus(0);
            } else {
                // Example: with minReadSeq 10, seq 10 gives 0 (read) and seq 11 gives 1.
                if (message.getSeq() <= minReadSeq) {
                    // 不大于最小已读seq值才默认为已读
                    message.setReadStatus(0);
                } else {
                    message.setReadStatus(1);
                }
            }
        }
    }
	
    /**
     * @category 构建拉取历史消息请求
     * @param minReadSequence 最小已读消息seq
     * @param startSequence 起始消息seq
     * @param maxCount 拉取消息条数
     * @param strTarget id
     * @param targetType target类型
     */
	public final static ImMessage.PullOldRequest buildPullRequest(long minReadSequence, long startSequence, int maxCount, String strTarget, int targetType) {
		final ImMessage.PullOldRequest requestBody = new ImMessage.PullOldRequest();
		switch (targetType) {
            case 0:
                final ImBasic.User targetEvip = new ImBasic.User();
                targetEvip.appId = AppContext.getClientInfo().getAppId();
                targetEvip.uid = Long.parseLong(strTarget);
                requestBody.targetUser = targetEvip;
                break;
            case 4:
                requestBody.targetId = strTarget;
                break;
            case 5:
            requestBody.targetId = strTarget;
                break;
            default:
                break;
        }

		// Any negative minReadSequence leaves minSeq at the protobuf default.
		if (minReadSequence > -1) {
			requestBody.minSeq = minReadSequence;
		}

		requestBody.count = maxCount;
		
		requestBody.startSeq = startSequence;
		
		return requestBody;
	}

    /**
     * @category 构建Message
     * @param message message实体
     * @param strTarget id
     * @param targetType target类型 
     */
	public final static MessageEntity parseMessage(ImMessage.Message message, String strTarget, int targetType){
		MessageEntity messageEntity = null;
		
		if (null != message) {
			messageEntity = new MessageEntity(MessageBiz.getNewId());

			switch (targetType) {
			case 0:
				ImBasic.User to = message.toUser;
				ImBasic.User from = message.fromUser;
				// The current user's key is parsed as a long and compared with the recipient.
				// Example: with key "100", a message from 200 to 100 gets target "200" and sender
				// "200". A message from 100 to 200 gets target "200" and sender "100".
				if (message.toUser != null && to.uid != Long.parseLong(SignalManager.getInstance().getUserInfo().key)){
					messageEntity.setTarget(String.valueOf(to.uid));
					if(message.fromUser != null){
						messageEntity.setSender(String.valueOf(from.uid));
					}
				}else{
					if(message.fromUser != null){
						messageEntity.setTarget(String.valueOf(from.uid));
						messageEntity.setSender(String.valueOf(from.uid));
					}
				}
				break;
				
			case 4:
				messageEntity.setTarget(message.targetId);
				if (message.fromUser != null) {
					messageEntity.setSender(String.valueOf(message.fromUser.uid));
				}
				break;
				
			case 5:
				messageEntity.setTarget(message.targetId);
                if (message.fromUser != null) {
                    messageEntity.setSender(String.valueOf(message.fromUser.uid));
                }
				break;
				
			default:
				break;
			}
			messageEntity.setTargetType(targetType);
			messageEntity.setSeq(message.seq); //服务器下发的
			messageEntity.setClientSeq(message.clientSeq);
			messageEntity.setSentTime(message.timestamp);
			messageEntity.clearOutboundStatus();
			// The read status and impactUnread set in this block are overwritten further down by
			// message.readStatus and notImpactUnread.
			messageEntity.setMsgType(message.contentType);
			messageEntity.setReadStatus(0);
			messageEntity.setImpactUnread(message.impactUnread);
			// localSortSeq keeps the server seq even when seq is replaced by the range's maxSeq
			// below.
			messageEntity.setLocalSortSeq(message.seq);
			messageEntity.setPriority(message.priority);
			messageEntity.setCategoryId(message.categoryId);
			if (message.content != null) {
				messageEntity.setContentBytes(message.content);
			}
			// Example: server seq 50 with a PlaceHolder of min 40 and max 45 gives seq 45 and
			// localSortSeq 50. Informational types get the single-point range [seq, seq].
			if (StatusCodes.isSuccess(messageEntity.getMsgType())) {
				messageEntity.setPlaceHolder(KwaiMessageUtils.parseMessageExtra(message.content));
				if (messageEntity.getPlaceHolder() != null) {
					messageEntity.setSeq(messageEntity.getPlaceHolder().getMaxSeq()); // sequence的值是MaxSeq
				}
			} else if (StatusCodes.isInformational(messageEntity.getMsgType())) {
				messageEntity.setPlaceHolder(new SeqRange(messageEntity.getSeq(), messageEntity.getSeq()));
			}

            // This replaces any sender set from fromUser above.
            if (StatusCodes.isSuccess(messageEntity.getMsgType())) {
                messageEntity.setSender("-9527");
            }
			
            // 设置已读状态
            messageEntity.setReadStatus(message.readStatus);
            
            // Covers unknown target types and messages whose users were absent.
            if(TextUtils.isEmpty(messageEntity.getTarget())){
            	messageEntity.setTarget(strTarget);
            }
            
            // notImpactUnread decides the final value regardless of message.impactUnread.
            if(message.notImpactUnread){
    			messageEntity.setImpactUnread(0);
    		}else{
    			messageEntity.setImpactUnread(1);
    		}
            messageEntity.setAccountType(message.accountType);
		}
		
		return messageEntity;
	}
	
	/**
	 * 解析消息扩展协议中的seq范围
	 * @param content 消息扩展协议
	 */
	private static SeqRange parseMessageExtra(byte[] content) {
		SeqRange seqRange = null;
		
		if (null != content) {
			try {				
				ImMessageExtra.PlaceHolder messageExtra = ImMessageExtra.PlaceHolder.parseFrom(content);
				if (null != messageExtra) {
					seqRange = new SeqRange();
					seqRange.minSeq = messageExtra.minSeq;
					seqRange.maxSeq = messageExtra.maxSeq;
				}
			} catch (InvalidProtocolBufferNanoException e) {
				MyLog.error(e);
			}
		}
		
		return seqRange;
	}
}
