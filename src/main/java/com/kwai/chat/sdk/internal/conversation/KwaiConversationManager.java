package com.kwai.chat.sdk.internal.conversation;

import android.content.ContentValues;
import android.util.Pair;

import com.kwai.chat.components.clogic.event.EventPoster;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.biz.ConversationBiz;
import com.kwai.chat.sdk.internal.biz.MessageBiz;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.CodedGroup;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.model.ItemListHolder;
import com.kwai.chat.sdk.internal.common.StatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KwaiConversationManager {
	
    private static KwaiConversationManager instance = null;
	
	private KwaiConversationManager() {	}
	
	public static KwaiConversationManager getInstance() {
		
		if (null == instance) {
			
			synchronized (KwaiConversationManager.class) {
				
				if (null == instance) {
					
					instance = new KwaiConversationManager();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Rebuilds each (targetType, target) conversation from its newest stored message. Keys with no
	 * messages left only get lastContent blanked. When updateConversation is true, the category id
	 * is not moved; the touched categories are refreshed after the batch write.
	 */
	private synchronized void updateKwaiConversation(HashSet<Pair<Integer, String>> pendingKeys, HashMap<Pair<Integer, String>, Integer> unreadCountKey, boolean updateConversation) {
		int handle = MyLog.startPerf("updateKwaiConversation");
		if (null != pendingKeys && !pendingKeys.isEmpty()) {
            Set<Integer> refreshCategoryIds = new HashSet<>();

            ArrayList<Session> insertSessions = new ArrayList<>(pendingKeys.size());
            List<CodedGroup> diffCategories = new ArrayList<>();
			for (final Pair<Integer, String> targetKey: pendingKeys) {
                // Pair.first is the target type and Pair.second the target. Ordering by seq then
                // _id, with limit "1", returns only the newest message.
                List<MessageEntity> lastMessageList = MessageBiz.getMessagesByTarget(targetKey.second, targetKey.first, "seq DESC , _id DESC ", "1");
                if(lastMessageList != null && !lastMessageList.isEmpty()){
                	MyLog.info("KwaiConversationManager updateKwaiConversation target "+lastMessageList.get(0).getTarget() +" lastMsgSeq :"+ lastMessageList.get(0).getSeq());
                    Session conversation = null;
                    
                    try {
                        conversation = ConversationBiz.getConversation(targetKey.second, targetKey.first);
                    } catch (Throwable e) {
                    	MyLog.error("getKwaiConversation", e.getMessage());
                    }

                    boolean categoryChanged = false;
                    if(conversation == null){
                    	conversation = new Session();
                        conversation.setTarget(targetKey.second);
                        conversation.setTargetType(targetKey.first);
                        if(lastMessageList.get(0).getCategoryId() >= 0){
                        	conversation.setCategoryId(lastMessageList.get(0).getCategoryId());
                        }
                    }else {
                        // A category move is accepted only from a message with a higher seq than
                        // the stored last message, so an older message never moves the
                        // conversation back. The old category id is recorded here, before
                        // setCategoryId below overwrites it.
                        if(!updateConversation 
                                && !conversation.isAggregateSession() 
                                && lastMessageList.get(0).getCategoryId() >= 0 
                                && conversation.getLastMessage() != null 
                                && conversation.getLastMessage().seq < lastMessageList.get(0).getSeq() 
                                && conversation.getCategoryId() != lastMessageList.get(0).getCategoryId()){
                            categoryChanged = true;
                            diffCategories.add(new CodedGroup(conversation.getCategoryId(),conversation));
                        }
					}

                    // Counts in unreadCountKey are added to the stored count: stored 3 and pending
                    // 2 give 5. A key missing from the map leaves the count unchanged.
                    if(unreadCountKey != null){
                        Integer unReadCount = unreadCountKey.get(targetKey);
                        if(unReadCount != null){
                            int oldUnReadCount = conversation.getUnreadCount();
                            conversation.setUnreadCount(oldUnReadCount + unReadCount);
                        }
                    }
                    conversation.setUpdatedTime(lastMessageList.get(0).getSendTime());
                    if(lastMessageList.get(0).getPriority() >= 0){
                    	conversation.setPriority(lastMessageList.get(0).getPriority());
                    }
                    // Same newer-seq rule as the check above. This step applies the new id, while
                    // the earlier check only decides whether the move is reported.
                    if(!updateConversation
                            && !conversation.isAggregateSession()
                            && lastMessageList.get(0).getCategoryId() >= 0
                            && conversation.getLastMessage() != null
                            && conversation.getLastMessage().seq < lastMessageList.get(0).getSeq()){
                        conversation.setCategoryId(lastMessageList.get(0).getCategoryId());
                    }else if(updateConversation){
                        refreshCategoryIds.add(conversation.getCategoryId());
                    }
                    conversation.setLastMessage(toConversationExtra(lastMessageList.get(0)));
                    if (lastMessageList.get(0).getAccountType() > 0) {
                        conversation.setAccountType(lastMessageList.get(0).getAccountType());
                    }

                    // Moved conversations are written separately with the false flag and announced
                    // through ItemListHolder, so they stay out of this batch.
                    if(!categoryChanged){
                    	insertSessions.add(conversation);
                    }
                }else {
                    //目标下已没有消息，清空对话的最后一条消息内容
                    String target = targetKey.second;
                    int targetType = targetKey.first;
                    Session session = null;
                    try {
                        session = ConversationBiz.getConversation(targetKey.second, targetKey.first);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // Only an existing row is updated. It is rewritten from its own values with
                    // lastContent emptied, matched on target and targetType.
                    if(session != null) {
                        ContentValues cv = session.toContentValues();
                        cv.put("lastContent","");
                        String whereClause = "target=? AND targetType=? ";
                        String[] whereArgs = new String[]{target, String.valueOf(targetType)};
                        ConversationDao.getInstance().update(cv, whereClause, whereArgs);
                    }
                }
            }

			if (!insertSessions.isEmpty()) {
                ConversationBiz.updateConversations(insertSessions, true);
			}

            if (!diffCategories.isEmpty()) {
                List<Session> changedCategory = new ArrayList<>(diffCategories.size());
                for(CodedGroup group : diffCategories){
                    changedCategory.add(group.group);
                }
                // Each conversation is paired with its previous category id in the posted event.
                ConversationBiz.updateConversations(changedCategory, false);

                EventPoster.post(new ItemListHolder(diffCategories));
            }

            // Runs after the batch writes, so the refresh reads the updated rows.
            if (!refreshCategoryIds.isEmpty()) {
                refreshKwaiConversations(refreshCategoryIds);
            }
		}
		MyLog.endPerf(handle);
	}

	/**
	 * Applies server session state to a batch of keys and puts every conversation in
	 * targetCategoryId. Existing conversations from another category are also written separately
	 * and posted with their old category id. removeOldConversations is passed straight to
	 * ConversationBiz.updateConversations.
	 */
	private synchronized void setKwaiConversationSessionData(HashMap<Pair<Integer, String>, com.kwai.chat.sdk.internal.data.SyncState> pendingKeys, boolean removeOldConversations,int targetCategoryId) {
		int handle = MyLog.startPerf("setKwaiConversationSessionData");
        HashMap<Pair<Integer,String>, Session> conversationHashMap = new HashMap<>();
        HashMap<Pair<Integer,String>, CodedGroup> categoryHashMap = new HashMap<>();
		if (null != pendingKeys && 0 < pendingKeys.size()) {
			Set<Pair<Integer, String>> entrySet = pendingKeys.keySet();
	        ArrayList<String> targets = new ArrayList<String>(entrySet.size());
	        for (final Pair<Integer, String> key: entrySet) {
	            targets.add(key.second);
	        }
	        //一次批量读取所有目标的对话
	        Map<String,Session> sessions = ConversationBiz.getConversationMapByTargets(targets);
	        for (final Pair<Integer, String> key: entrySet) {
	            com.kwai.chat.sdk.internal.data.SyncState sessionData = pendingKeys.get(key);
                Session conversation = sessions.get(StatusCodes.buildKey(key.second, key.first));
                if(conversation == null){
                	conversation = new Session();
                    conversation.setTarget(key.second);
                    conversation.setTargetType(key.first);
                }else if(conversation.getCategoryId() != targetCategoryId) {
                    categoryHashMap.put(key, new CodedGroup(conversation.getCategoryId(),conversation));
                }
                conversation.setUnreadCount(sessionData.type);
                conversation.setUpdatedTime(sessionData.timestamp);
                conversation.setAccountType(sessionData.flags);
                conversation.setPriority(sessionData.role);
                conversation.setAggregateSession(sessionData.isProcessing());
                conversation.setJumpCategoryId(sessionData.getRetryCount());

				if(sessionData.member != null){
					boolean update = true;
					//增量更新逻辑
					if(!sessionData.isProcessing()){
						if(conversation.getLastMessage() != null){
							if(conversation.getLastMessage().seq > sessionData.member.getSeq()){
								update = false;
							}
						}
					}
					if(update){
						conversation.setLastMessage(toConversationExtra(sessionData.member));
                        conversation.setUpdatedTime(sessionData.member.getSendTime());
					}
				}
                // Set only after the category comparison above, which needs the old value.
                conversation.setCategoryId(targetCategoryId);
                conversationHashMap.put(key,conversation);
	        }
	    }

        if (!conversationHashMap.isEmpty()) {
            ConversationBiz.updateConversations(new ArrayList<>(conversationHashMap.values()), removeOldConversations);
        }
        if (!categoryHashMap.isEmpty()) {
            List<CodedGroup> diffCategories = new ArrayList<>(categoryHashMap.values());
            List<Session> changedCategory = new ArrayList<>();
            for(CodedGroup group : diffCategories){
                changedCategory.add(group.group);
            }
            ConversationBiz.updateConversations(changedCategory, false);
            EventPoster.post(new ItemListHolder(diffCategories));
        }
		MyLog.endPerf(handle);
	}
	
	/**
	 * Ids of 0 or below are skipped. For each remaining category, the conversation from
	 * getLastConversationInCategory takes the last message of the first getTopConversations entry
	 * when that message is null or differs in clientSeq or outboundStatus. If the category returns
	 * no conversations, that conversation is deleted.
	 */
	public final synchronized void refreshKwaiConversations(Set<Integer> refreshCatgoryId) {
		if (null != refreshCatgoryId && 0 < refreshCatgoryId.size()) {
			ArrayList<Session> updateConversations = new ArrayList<Session>();
            List<Pair<Integer,String>> deleteConversations = new ArrayList<>(2);
			for (final Integer categoryId: refreshCatgoryId) {
                if(categoryId <= 0){
                    continue;
                }

				List<Session> oldConversations = ConversationBiz.getTopConversations(categoryId);
                Session conversation = ConversationBiz.getLastConversationInCategory(categoryId);

                if(conversation == null){
                	continue;
				}
				if(oldConversations != null && oldConversations.size() != 0){
					if(oldConversations.get(0).getLastMessage() == null ||
						(oldConversations.get(0).getLastMessage().clientSeq != conversation.getLastMessage().clientSeq ||
							oldConversations.get(0).getLastMessage().outboundStatus != conversation.getLastMessage().outboundStatus)) {
                        conversation.setLastMessage(oldConversations.get(0).getLastMessage());
                        updateConversations.add(conversation);
					}
				}else {
                    //分类下已没有对话，删除该分类的对话
                    deleteConversations.add(Pair.create(conversation.getTargetType(),conversation.getTarget()));
				}
			}
			
			if (0 < updateConversations.size()) {
				ConversationBiz.updateConversations(updateConversations, true);
			}
			
			if (0 < deleteConversations.size()) {
                ConversationBiz.deleteConversations(deleteConversations);
			}
		}
	}
	
	/**
	 * Does nothing when the lookup fails or the count is already 0.
	 */
	private synchronized void clearUnreadCount(String target, int targetType) {
		Session conversation = null;
		
		try {
			conversation = ConversationBiz.getConversation(target, targetType);
		} catch (Throwable e) {
			MyLog.error("getKwaiConversation", e.getMessage());
		}
		if(conversation != null && conversation.getUnreadCount() > 0){
			conversation.setUnreadCount(0);
			ConversationBiz.isConversationExist(conversation);
		}
	}
	
	/**
	 * POSTING runs the handler on the posting thread, so the update happens synchronously inside
	 * the poster. The unread-clear handler uses BACKGROUND instead.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(com.kwai.chat.sdk.internal.model.SyncState event) {
		if(event != null){
			MyLog.info("onEvent KwaiMessageDatabaseChangedEvent eventType="+event.version);
			// Version 3 selects refreshing by category instead of moving categories per message.
			updateKwaiConversation(event.pendingKeys, event.keyIndex, 3 == event.version);
		}

	}
	
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(com.kwai.chat.sdk.internal.model.SessionMapState event) {		
		if(event != null){
			MyLog.info("onEvent SetKwaiConversaitonSessionDataEvent");
			setKwaiConversationSessionData(event.sessionMap, event.enabled,event.count);
		}
		
	}

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(com.kwai.chat.sdk.internal.model.NameIndexPair event) {
        if(event != null){
            MyLog.info("onEvent FakeDeleteMessageEvent");
            Session conversation = null;
            try {
                conversation = ConversationBiz.getConversation(event.name, event.index);
            } catch (Throwable e) {
                MyLog.error("getKwaiConversation", e.getMessage());
            }
            // Only positive category ids are refreshed, matching the filter in
            // refreshKwaiConversations.
            if(conversation != null && conversation.getCategoryId() > 0){
                Set<Integer> list = new HashSet<>(1);
                list.add(conversation.getCategoryId());
                refreshKwaiConversations(list);
            }
        }

    }
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(com.kwai.chat.sdk.internal.model.NameCountPair event) {
		if(event != null){
			MyLog.info("onEvent ClearKwaiConversationUnreadCountEvent");
			clearUnreadCount(event.name, event.count);
		}
		
	}
	
	/**
	 * Returns null for a null entity; otherwise copies the listed fields.
	 */
	private static Session.LastMessage toConversationExtra(MessageEntity messageEntity) {
		Session.LastMessage conversationExtra = null;
		
        if (null != messageEntity) {
        	conversationExtra = new Session.LastMessage();
        	conversationExtra.msgId = messageEntity.getMsgId();
        	conversationExtra.sender = messageEntity.getSender();
        	conversationExtra.seq = messageEntity.getSeq();
        	conversationExtra.clientSeq = messageEntity.getClientSeq();
        	conversationExtra.msgType = messageEntity.getMsgType();
        	conversationExtra.readStatus = messageEntity.getReadStatus();
        	conversationExtra.outboundStatus = messageEntity.getOutboundStatus();
        	conversationExtra.text = messageEntity.getText();
        	conversationExtra.unknownTip = messageEntity.getUnknownTip();
        	conversationExtra.content = messageEntity.getContent();
            conversationExtra.sendTime = messageEntity.getSendTime();
        }
        
        return conversationExtra;
    }
}
