/*
 * Static message-table operations over the MessageDao singleton: id generation, filtered and
 * history queries, inserts, read and recall marks, deletes, and a background trim of old history.
 * getNewId hands out ids from a static counter seeded from the largest stored id or the clock,
 * under the class lock. getHistoryMessages first runs a type-filtered query and falls back to a
 * seq-range query when the page does not line up or has gaps, as judged by isSeqContinuous.
 * clearOverCapacityAsync counts rows on the shared executor and, above 100000, trims each target
 * holding more than 30 messages down to a window below its highest seq.
 */
package com.kwai.chat.sdk.internal.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.kwai.chat.components.clogic.event.EventPoster;
import com.kwai.chat.sdk.internal.dao.BaseDao;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.sdk.internal.dao.MessageDao;
import com.kwai.chat.sdk.internal.data.SeqRange;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.model.NameIndexPair;

import java.util.ArrayList;
import java.util.List;

public final class MessageBiz {

    /**
     * Total row count above which the background trim runs.
     */
    private static final int HISTORY_CAPACITY_SIZE = 100000;
    /**
     * Per-target row count that triggers trimming, and also the width of the seq window kept below
     * each target's highest seq.
     */
    private static final int HISTORY_MAX_MANAGE_COUNT = 30;
    /**
     * Last id handed out by getNewId; -1 means not yet seeded. Read and written only inside
     * synchronized static methods.
     */
    private static long sBaseId = -1;


    /**
     * Groups the table by target, keeps targets with more than HISTORY_MAX_MANAGE_COUNT rows, and
     * calls deleteMessagesBeforeSeq with each one's highest seq. A target with 50 messages and
     * maxSeq 200 loses rows with seq below 170. Errors are swallowed without logging.
     */
    private static void clearOverCapacity() {
        Cursor cursor = null;
        try {
            String sql = "select target ,maxSeq from (select target ,count(*) as msgCount ,max(seq) as maxSeq from  " + MessageDao.getInstance().getDbHelper().getTableInfo().tableName + "  group by target ) where  msgCount>" + HISTORY_MAX_MANAGE_COUNT + ";";
            // The helper lock is held across the whole cursor walk, including the deletes it
            // triggers, and released in finally.
            MessageDao.getInstance().getDbHelper().lock();
            cursor = MessageDao.getInstance().getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                deleteMessagesBeforeSeq(cursor.getString(0), cursor.getLong(1));
                do {
                    deleteMessagesBeforeSeq(cursor.getString(0), cursor.getLong(1));
                }
                while (cursor.moveToNext());
            }

        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            try {
                MessageDao.getInstance().getDbHelper().unlock();
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Seeds the counter from the current time, or from the largest stored id plus one when that id
     * is ahead of the clock. With clock 1000 and maxId 1500 the seed is 1501; with maxId 900 it is
     * 1000. A failed read counts as 0, leaving the clock value.
     */
    private static synchronized long initBaseId() {
        long maxId;
        long localTime = System.currentTimeMillis();
        try {
            maxId = MessageDao.getInstance().getMaxId();
        } catch (Exception e) {
            MyLog.error("KwaiMessageBiz" + e);
            maxId = 0;
        } catch (Error e) {
            MyLog.error("KwaiMessageBiz" + e);
            maxId = 0;
        }
        if (maxId > localTime) {
            maxId++;
            localTime = maxId;
        }
        MyLog.info("KwaiMessageBiz, the sBaseId is initialized to be " + localTime);
        return localTime;
    }

    /**
     * Each call increments the counter and then raises it to the current millisecond time if the
     * clock is ahead, so returned ids strictly increase within the process. Counter 1501 with
     * clock 1200 returns 1502; counter 1000 with clock 1200 returns 1200.
     */
    public static synchronized long getNewId() {
        if (sBaseId <= 0) {
            sBaseId = initBaseId();
        }
        sBaseId++;
        long localTime = System.currentTimeMillis(); //当前时间(时间戳)毫秒单位
        sBaseId = Math.max(sBaseId, localTime);
        MyLog.info("KwaiMessageBiz, getNewId=  " + sBaseId);
        return sBaseId;
    }

    public static List<MessageEntity> getMessagesByTarget(String target, final int targetType, final String selection,
                                                          final String sortOrder) {
        List<MessageEntity> messages;
        try {
            // Returns the conversation's messages outside msgType 100 through 199 inclusive, or an
            // empty list on failure. The selection and sortOrder arguments are passed positionally
            // to queryMessages as its sortOrder and limitTag.
            StringBuilder whereClause = new StringBuilder(48);
            whereClause.append("targetType =? AND target =? ");
            whereClause.append(" AND ").append("(msgType<").append(100);
            whereClause.append(" OR msgType>").append("199").append(")");
            messages = queryMessages(whereClause.toString(),
                    new String[] { String.valueOf(targetType), String.valueOf(target) }, selection, sortOrder);
        } catch (Throwable e) {
            MyLog.error(e);
            messages = new ArrayList<MessageEntity>();
        }
        return messages;
    }

    public static List<MessageEntity> getMessagesByMsgType(String target, final int targetType, final int msgType, final String selection,
                                                           final String sortOrder) {
        List<MessageEntity> messages;
        try {
            // Same pattern for one msgType, inlined as a number; selection and sortOrder again
            // become queryMessages' sortOrder and limitTag.
            StringBuilder whereClause = new StringBuilder(48);
            whereClause.append("targetType =? AND target =? ");
            whereClause.append(" AND ").append("msgType=").append(msgType);
            messages = queryMessages(whereClause.toString(),
                    new String[] { String.valueOf(targetType), String.valueOf(target) }, selection, sortOrder);
        } catch (Throwable e) {
            MyLog.error(e);
            messages = new ArrayList<MessageEntity>();
        }
        return messages;
    }

    /**
     * Runs one DAO query with the given order and limit and no grouping; an exception leaves the
     * empty list in place.
     */
    public static List<MessageEntity> queryMessages(String whereClause, String[] whereValues, String sortOrder, String limitTag) {
        List<MessageEntity> messages = new ArrayList<MessageEntity>();
        try {
            MessageDao dao = MessageDao.getInstance();
            messages = dao.query(whereClause, whereValues, null, null, sortOrder, limitTag);
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return messages;
    }

    //只支持通过时序获取历史消息
    public static List<MessageEntity> getHistoryMessages(String target, int targetType, long downSeq, String sortOrder, int count, boolean isPull) {
        // First asks for up to count messages outside types 100-199 on one side of downSeq:
        // seq<=downSeq when pulling from a positive downSeq, otherwise seq>=downSeq.
        String condition = "";
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("targetType =? AND target =? ");
        whereClause.append(" AND (msgType<").append(100);
        whereClause.append(" OR msgType>199").append(")");
        whereClause.append(" AND ");
        if (isPull && downSeq > 0) {
            condition = "seq<=" + downSeq;
        } else {
            condition = "seq>=" + downSeq;
        }
        whereClause.append(condition);
        List<MessageEntity> lst = queryMessages(whereClause.toString(),
                new String[] { String.valueOf(targetType), String.valueOf(target) }, sortOrder, String.valueOf(count));
        // The first page is kept only if its first seq meets downSeq, it is full, and
        // isSeqContinuous accepts it; otherwise the span the page covers is queried again without
        // the type filter or the count limit, so rows the filter hid fill the gaps.
        if (lst != null && lst.size() > 0) {
            boolean bContinue = false;
            if (isPull) {
                // Pulling runs downward, so the first seq may equal downSeq or sit one below it:
                // downSeq 50 accepts a first seq of 50 or 49.
                bContinue = (downSeq == lst.get(0).getSeq() || downSeq == (lst.get(0).getSeq() + 1));
            } else {
                // Otherwise the list runs upward, so the first seq may equal downSeq or sit one
                // above it.
                bContinue = (downSeq == lst.get(0).getSeq() || downSeq == (lst.get(0).getSeq() - 1));
            }
            if (!bContinue || lst.size() < count || !isSeqContinuous(lst)) //首条时序与downSeq不衔接、数量不足或时序不连续时,按时序区间重新查询(不限消息类型和条数)
            {
                whereClause = new StringBuilder();
                whereClause.append("targetType =? AND target =? ").append(" AND ");
                // With a positive downSeq the span runs from downSeq to the last message's seq: a
                // pull with downSeq 50 and a last seq of 31 covers 31 through 50.
                if (downSeq > 0) {
                    if (isPull) {
                        whereClause.append("seq<=").append(downSeq);
                        whereClause.append(" AND seq>=").append(lst.get(lst.size() - 1).getSeq());
                    } else {
                        whereClause.append("seq>=").append(downSeq);
                        whereClause.append(" AND seq<=").append(lst.get(lst.size() - 1).getSeq());
                    }
                } else {
                    // With downSeq 0 or less, a pull keeps everything from the last seq upward,
                    // and the other direction spans the first to the last seq of the page.
                    if (isPull) {
                        whereClause.append("seq>=").append(lst.get(lst.size() - 1).getSeq());
                        whereClause.append(" AND seq<=").append(Long.MAX_VALUE);
                    } else {
                        whereClause.append("seq>=").append(lst.get(0).getSeq());
                        whereClause.append(" AND seq<=").append(lst.get(lst.size() - 1).getSeq());
                    }
                }
                lst = queryMessages(whereClause.toString(),
                        new String[] { String.valueOf(targetType), String.valueOf(target) }, sortOrder, "");
            }
        } else //通过时序没有获取到信息的情况
        {
            // When the filtered query found nothing, the same seq condition is retried without the
            // type filter, still limited to count rows.
            whereClause = new StringBuilder();
            whereClause.append("targetType =? AND target =? ").append(" AND ").append(condition);
            lst = queryMessages(whereClause.toString(),
                    new String[] { String.valueOf(targetType), String.valueOf(target) }, sortOrder, String.valueOf(count));
        }
        return lst;
    }

    public static MessageEntity getMessageByClientSeq(String target, int targetType, long clientSeq) {
        try {
            // Looks up one message by conversation and clientSeq, all bound as strings, returning
            // the first match or null.
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("targetType =? AND target =? ").append(" AND ").append("clientSeq=?");
            List<MessageEntity> lst = queryMessages(whereClause.toString(),
                    new String[] { String.valueOf(targetType), String.valueOf(target), String.valueOf(clientSeq) }, null, null);
            if (lst != null && lst.size() > 0) {
                return lst.get(0);
            }
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return null;
    }

    public static void deleteMessages(List<MessageEntity> messages) {
        try {
            // Passes the entity list straight to the DAO's list delete; failures are only logged.
            MessageDao mdao = MessageDao.getInstance();
            mdao.delete(messages);
        } catch (Throwable e) {
            MyLog.error(e);
        }
    }

    public static void insertMessages(List<MessageEntity> messages, boolean highPriority) {
        try {
            ((BaseDao) MessageDao.getInstance()).insertAll(messages, false);
        } catch (Throwable e) {
            MyLog.error(e);
        }
    }

    /**
     * The message's clientSeq serves as its id: a null message or a clientSeq of 0 or less is not
     * inserted and gives 0, and a successful insert, a DAO result above 0, returns the clientSeq
     * itself rather than a row id.
     */
    private static long insertMessageInternal(MessageEntity message) {
        if (message != null) {
            long id = message.getClientSeq();
            if (id > 0) {
                try {
                    if (((BaseDao) MessageDao.getInstance()).insert(message, true) > 0) {
                        return id;
                    }
                } catch (Throwable e) {
                    MyLog.error(e);
                }
            }
        }
        return 0;
    }

    public static long insertMessage(MessageEntity message) {
        return insertMessageInternal(message);
    }

    /**
     * Tests existence by updating: the entity's values are written to rows matching its clientSeq,
     * seq, sender, targetType and target, and true means at least one row changed. A null message
     * gives false.
     */
    public static boolean isMessageExist(MessageEntity dstMsg) {
        try {
            int num = 0;
            String where = "clientSeq =? AND seq =? AND sender =? AND targetType =? AND target =? ";
            if (dstMsg != null) {
                MessageDao mdao = MessageDao.getInstance();
                String[] order = { String.valueOf(dstMsg.getClientSeq()), String.valueOf(dstMsg.getSeq()), String.valueOf(dstMsg.getSender()), String.valueOf(dstMsg.getTargetType()), String.valueOf(dstMsg.getTarget()) };
                num = mdao.update(dstMsg.toContentValues(), where, order);
            }
            return num > 0 ? true : false;
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return false;
    }

    /**
     * Sets readStatus to 0 on every message of the conversation with seq up to and including
     * tillOrderChangeFrom, and returns true when any row changed. The conversation argument is
     * used as the targetType value.
     */
    public static boolean markMessagesRead(final String target, final int conversation, final long tillOrderChangeFrom) {
        boolean value = false;
        ContentValues updateParam = new ContentValues();
        updateParam.put("readStatus", 0);
        StringBuilder where = new StringBuilder();
        where.append("targetType").append("=").append(conversation);
        where.append(" AND ");
        where.append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(target)));
        where.append(" AND ");
        where.append("seq").append("<=").append(tillOrderChangeFrom);
        try {
            // The target is escaped and inlined into the clause, so no bind arguments are passed;
            // false goes as the update's last flag.
            int updateRawCount = MessageDao.getInstance().update(updateParam, where.toString(), null, false);
            if (updateRawCount > 0) {
                value = true;
            }
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return value;
    }

    /**
     * Fetches at most one row of the conversation; a query failure is logged and rethrown as
     * MessageException 1001.
     */
    public static boolean hasMessages(String target, int targetType) throws MessageException {
        boolean exist = false;
        try {
            MessageDao mdao = MessageDao.getInstance();
            List<MessageEntity> lst = mdao.query("targetType =? AND target =? ", new String[] { String.valueOf(targetType), String.valueOf(target) }, null, null, null, "1");
            int num = lst != null ? lst.size() : 0;
            exist = num > 0;
        } catch (Throwable e) {
            MyLog.error(e);
            throw new MessageException(1001);
        }
        return exist;

    }

    /**
     * Marks the message with this target and clientSeq as type 100, which the conversation and
     * history queries filter out, and stores as its placeholder the JSON of SeqRange (seq, seq)
     * passed through StringUtils.encode. The filter uses target and clientSeq only, not
     * targetType. asyn is forwarded to the DAO update.
     */
    public static boolean recallMessage(String target, int targetType, long clientSeq, long seq, boolean asyn) {
        StringBuilder where = new StringBuilder(32);
        where.append("target").append("=").append(DatabaseUtils.sqlEscapeString(String.valueOf(target)));
        where.append(" AND ");
        where.append("clientSeq").append("=").append(clientSeq);
        ContentValues cv = new ContentValues();
        cv.put("msgType", 100);
        SeqRange recallRange = new SeqRange(seq, seq);
        String json = recallRange.toJSONObject().toString();
        cv.put("placeHolder", StringUtils.encode(json));
        boolean value = false;
        try {
            int updateRawCount = MessageDao.getInstance().update(cv, where.toString(), null, asyn);
            value = updateRawCount > 0;
            // The NameIndexPair event for the conversation is posted after a completed update even
            // when no row matched.
            EventPoster.post(new NameIndexPair(target, targetType));
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return value;
    }


    /**
     * Counts every row of the message table with raw SQL under the helper lock; 0 on failure, with
     * nothing logged.
     */
    private static int getMessageCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) FROM " + MessageDao.getInstance().getDbHelper().getTableInfo().tableName + ";";
            MessageDao.getInstance().getDbHelper().lock();
            cursor = MessageDao.getInstance().getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            try {
                MessageDao.getInstance().getDbHelper().unlock();
            } catch (Throwable e) {

            }
        }
        return count;
    }


    /**
     * Keeps a window below the given seq: the target's rows with seq less than seq minus 30 are
     * deleted, so for seq 200 rows up to 169 go and 170 onward stay.
     */
    private static void deleteMessagesBeforeSeq(String target, long seq) {
        try {
            MessageDao.getInstance().delete("target=? AND seq<?", new String[] { String.valueOf(target), String.valueOf(seq - HISTORY_MAX_MANAGE_COUNT) }, false);
        } catch (Throwable e) {
            MyLog.error("KwaiMessageBiz" + e);
        }
    }

    /**
     * 判断消息列表中的各个时序是否连续
     */
    private static boolean isSeqContinuous(List<MessageEntity> msgList) {

        // Expects descending seq and checks each adjacent pair: it passes when the next seq equals
        // the current or is one lower, or when the current placeholder's minSeq equals the next
        // seq or is one above it, letting a merged range bridge a gap. Seqs 10, 9, 9 pass; 10 then
        // 7 fails unless message 10 has a placeholder with minSeq 8 or 7. One message passes; null
        // or empty fails.
        if (msgList != null && msgList.size() != 0) {
            if (msgList.size() == 1) {
                return true;
            }
            boolean isContinuous = true;
            // The loop does not stop at the first gap; once cleared, the flag stays false for the
            // rest of the walk.
            for (int i = 0; i < msgList.size() - 1; i++) {
                if ((msgList.get(i).getSeq() - msgList.get(i + 1).getSeq() == 1  //消息时序连续
                        || msgList.get(i).getSeq() - msgList.get(i + 1).getSeq() == 0)
                        ||
                        (msgList.get(i).getPlaceHolder() != null && (msgList.get(i).getPlaceHolder().getMinSeq() - msgList.get(i + 1).getSeq() == 1
                                || msgList.get(i).getPlaceHolder().getMinSeq() - msgList.get(i + 1).getSeq() == 0)) //mergeSeqRange 时序连续
                ) {

                } else {
                    isContinuous = false;
                }
            }
            return isContinuous;
        } else {
            return false;
        }

    }

    /**
     * Deletes every stored message of one conversation.
     */
    public static void clearMessages(String target, int targetType) {
        try {
            // Both values are bound as arguments, and the delete runs with true as its last flag.
            MessageDao.getInstance().delete("targetType =? AND target =? ",
                    new String[]{String.valueOf(targetType), target}, true);
        } catch (Throwable e) {
            MyLog.error(e);
        }
    }

    /**
     * Runs the count and any trimming on the shared executor, off the caller's thread; the trim
     * starts only when the table holds more than 100000 rows, and errors are logged.
     */
    public static void clearOverCapacityAsync() {
        ExecutorHolder.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    long tempCapacitySize = getMessageCount();
                    if (tempCapacitySize > HISTORY_CAPACITY_SIZE) {
                        clearOverCapacity();
                    }
                } catch (Throwable e) {
                    MyLog.error("clearMessageCapacityAsyc error:" + e);
                }
            }
        });
    }
}
