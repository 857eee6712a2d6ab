/*
 * Static helpers that read and write conversation rows (Session records) through the
 * ConversationDao singleton, keyed by the pair of targetType and target. Failures from the DAO are
 * caught in every method: most log them under the KwaiConversationBiz tag and return a default
 * such as false, null or an empty map, countBySql drops them silently, and getConversation
 * rethrows them as MessageException 1001. The two map lookups split long target lists into batches
 * of 100 escaped values per IN clause and key each result with StatusCodes.buildKey. countBySql
 * reads the raw database while holding the DB helper lock and releases it in a finally block.
 */
package com.kwai.chat.sdk.internal.biz;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Pair;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.internal.common.StatusCodes;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.db.Session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationBiz {
    /**
     * 判断会话是否存在(通过Session查会话)
     */
    public static boolean isConversationExist(Session session) {
        // Existence is judged by writing: the session's own ContentValues are applied as an update
        // to rows with the same targetType and target, and a positive affected-row count means
        // such a row was found. A null session skips the update and yields false.
        int updatedLen = 0;
        if (session != null) {
            try {
                ConversationDao sessionDao = ConversationDao.getInstance();
                updatedLen = sessionDao.update(session.toContentValues(), "targetType =? AND target =? ", new String[]{String.valueOf(session.getTargetType()), session.getTarget()});
            } catch (Exception e) {
                MyLog.error("KwaiConversationBiz" + e);
            } catch (Error e) {
                MyLog.error("KwaiConversationBiz" + e);
            }
        }
        return updatedLen + 0 > 0;
    }

    /**
     * Converts each session to ContentValues in list order and hands the whole array to updateAll
     * in one call, passing orderToCompaction through unchanged. An empty list does nothing, and a
     * null list throws from isEmpty before the try block is reached.
     */
    public static void updateConversations(List<Session> params, boolean orderToCompaction) {
        if (!params.isEmpty()) {
            ContentValues[] array = new ContentValues[params.size()];
            for (int i = 0; i < params.size(); i++) {
                array[i] = params.get(i).toContentValues();
            }
            try {
                ConversationDao.getInstance().updateAll(array, orderToCompaction);
            } catch (Exception e) {
                MyLog.error("KwaiConversationBiz" + e);
            } catch (Error e) {
                MyLog.error("KwaiConversationBiz" + e);
            }
        }
    }

    /**
     * Builds one WHERE clause that ORs a (targetType AND target) group per pair, then deletes in a
     * single call and returns true when at least one row went. For pairs (1,"a") and (2,"b") the
     * clause is (targetType=1 AND target='a') OR (targetType=2 AND target='b').
     */
    public static boolean deleteConversations(List<Pair<Integer, String>> params) {
        int updatedLen = 0;
        if (!params.isEmpty()) {
            try {
                // The 35 characters per pair only size the builder up front; it grows past that if
                // needed.
                StringBuilder whereSb = new StringBuilder(params.size() * 35);
                for (int i = 0; i < params.size(); i++) {
                    // The separator goes before every pair except the first, so the clause never
                    // starts or ends with OR.
                    if (i > 0) {
                        whereSb.append(" OR ");
                    }
                    // Targets are inlined rather than bound, so each is quoted with
                    // sqlEscapeString; String.valueOf turns a null target into the text null
                    // before quoting.
                    whereSb.append("(targetType=").append(params.get(i).first).append(" AND target=").append(DatabaseUtils.sqlEscapeString(String.valueOf(params.get(i).second))).append(")");
                }
                updatedLen += ConversationDao.getInstance().delete(whereSb.toString(), null, true);
            } catch (Throwable e) {
                MyLog.error("KwaiConversationBiz" + e);
            }
        }
        return updatedLen > 0;
    }

    /**
     * Deletes every stored conversation (a full session sync replaces them).
     */
    public static void clearConversations() {
        try {
            ConversationDao.getInstance().deleteAll(true);
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
    }

    /**
     * Asks for at most one row whose _id is not 0, so the check costs a single-row query; any
     * failure leaves the result false.
     */
    public static boolean hasAnyConversation() {
        boolean isExist = false;
        try {
            ConversationDao sessionDao = ConversationDao.getInstance();
            StringBuilder whereBuilder = new StringBuilder();
            whereBuilder.append("_id!=0");
            List<Session> sessions = sessionDao.query(whereBuilder.toString(), null, null, null, null, "1");
            if (sessions != null && sessions.size() > 0) {
                isExist = true;
            }
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return isExist;
    }

    /**
     * Returns the first row matching target and targetType, or null when none exists; a DAO
     * failure becomes MessageException 1001 carrying the cause's message.
     */
    public static Session getConversation(String target, int targetType) throws MessageException {
        try {
            ConversationDao sessionDao = ConversationDao.getInstance();
            List<Session> sessions = sessionDao.query("target=? AND targetType=? ", new String[]{String.valueOf(target), String.valueOf(targetType)}, null, null, null, null);
            if (sessions != null && sessions.size() > 0) {
                return sessions.get(0);
            }
        } catch (Throwable e) {
            throw new MessageException(1001, e.getMessage());
        }
        return null;
    }

    /**
     * Looks up sessions of one targetType for many targets and merges every batch into one map. An
     * empty list throws MessageException 1004, targets without a row are simply absent, and a
     * failure mid-way is logged while the map built so far is returned.
     */
    public static Map<String, Session> getConversationMap(List<String> targets, int targetType) throws MessageException {
        int targetSize = targets.size();
        if (targetSize <= 0) {
            throw new MessageException(1004);
        }
        Map<String, Session> map = new HashMap<String, Session>();
        int LIMIT = 100;
        // Ceiling division: 250 targets give 250/100 = 2 with remainder 50, so 3 batches covering
        // indices 0-99, 100-199 and 200-249.
        int loopCount = targetSize % LIMIT == 0 ? targetSize / LIMIT : (targetSize / LIMIT + 1);
        try {
            for (int i = 0; i < loopCount; i++) {
                StringBuilder whereBuilder = new StringBuilder();
                whereBuilder.append("targetType=").append(String.valueOf(targetType));
                whereBuilder.append(" AND ");
                whereBuilder.append("target in (");
                int leftIndex = i * LIMIT;
                // rightIndex is clamped to targetSize so the last batch stops at the list end; for
                // 250 targets batch 2 runs from 200 up to 250.
                int rightIndex = (targetSize >= (leftIndex + LIMIT)) ? (leftIndex + LIMIT) : targetSize;
                if (leftIndex != rightIndex) {
                    for (int j = leftIndex; j < rightIndex; j++) {
                        whereBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(targets.get(j)))).append(",");
                    }
                    // Drops the comma left after the last escaped target before the IN list is
                    // closed.
                    whereBuilder.deleteCharAt(whereBuilder.length() - 1);
                    whereBuilder.append(" )");
                    ConversationDao sessionDao = ConversationDao.getInstance();
                    List<Session> sessions = sessionDao.query(whereBuilder.toString(), null, null, null, null, null);
                    if (sessions != null && sessions.size() > 0) {
                        for (Session session : sessions) {
                            // The key is rebuilt from the row's own target and type, so duplicate
                            // targets in the input collapse into one entry.
                            String key = StatusCodes.buildKey(session.getTarget(), session.getTargetType());
                            map.put(key, session);
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return map;
    }

    /**
     * Same batching as getConversationMap but without a targetType filter, so a target with rows
     * of several types yields one entry per buildKey(target, type). An empty list returns null
     * here instead of throwing.
     */
    public static Map<String, Session> getConversationMapByTargets(List<String> targets) {
        final int targetSize = targets.size();
        if (targetSize <= 0) {
            return null;
        }
        Map<String, Session> map = new HashMap<String, Session>();
        int LIMIT = 100;
        int loopCount = targetSize % LIMIT == 0 ? targetSize / LIMIT : (targetSize / LIMIT + 1);
        try {
            for (int i = 0; i < loopCount; i++) {
                StringBuilder whereBuilder = new StringBuilder();
                whereBuilder.append("target in (");
                int leftIndex = i * LIMIT;
                int rightIndex = (targetSize >= (leftIndex + LIMIT)) ? (leftIndex + LIMIT) : targetSize;
                if (leftIndex != rightIndex) {
                    for (int j = leftIndex; j < rightIndex; j++) {
                        whereBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(targets.get(j)))).append(",");
                    }
                    whereBuilder.deleteCharAt(whereBuilder.length() - 1);
                    whereBuilder.append(" )");
                    ConversationDao sessionDao = ConversationDao.getInstance();
                    List<Session> sessions = sessionDao.query(whereBuilder.toString(), null, null, null, null, null);
                    if (sessions != null && sessions.size() > 0) {
                        for (Session session : sessions) {
                            String key = StatusCodes.buildKey(session.getTarget(), session.getTargetType());
                            map.put(key, session);
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return map;
    }

    /**
     * 取出最高优先级会话
     *
     * @param categoryId 分类id
     */
    public static final List<Session> getTopConversations(int categoryId) {
        List<Session> sessions = null;
        try {
            // Takes only rows of the category with priority 0 or more, sorted by priority and then
            // updatedTime, both descending, limited to one row; the list therefore holds at most
            // one session, and stays null if the query failed.
            sessions = ConversationDao.getInstance().query("categoryId=? AND priority>=? ", new String[]{String.valueOf(categoryId), String.valueOf(0)}, null, null, "priority DESC , updatedTime DESC ", "1");
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return sessions;
    }

    /**
     * Finds a session with aggregateSession = 1 whose jumpCategoryId is the given category,
     * limited to one row with no ordering; null on an empty result or failure.
     */
    public static final Session getLastConversationInCategory(int categoryId) {
        List<Session> sessions = null;
        try {
            sessions = ConversationDao.getInstance().query("aggregateSession=? AND jumpCategoryId=? ",
                    new String[]{"1", String.valueOf(categoryId)},
                    null, null, null, "1");
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return sessions == null || sessions.size() == 0 ? null : sessions.get(sessions.size() - 1);
    }

    /**
     * Runs caller-supplied raw SQL and returns the integer in the first column of the first row,
     * as a COUNT query produces; 0 when there are no rows or on any error.
     */
    public static final int countBySql(String sql) {
        Cursor cursor = null;
        int count = 0;
        try {
            ConversationDao.getInstance().getDbHelper().lock();
            cursor = ConversationDao.getInstance().getDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            try {
                // Unlock runs in finally after the cursor is closed, and its own failures are
                // ignored so they cannot change the returned count.
                ConversationDao.getInstance().getDbHelper().unlock();
            } catch (Throwable e) {

            }
        }
        return count;
    }

    public static final Session getLatestConversation() {
        List<Session> sessions = null;
        try {
            // Orders rows by updatedTime descending with a limit of 2 and returns the newest, or
            // null when there is none or the query failed.
            sessions = ConversationDao.getInstance().query("", null, null, null, "updatedTime DESC ", "2");
        } catch (Throwable e) {
            MyLog.error("KwaiConversationBiz" + e);
        }
        return sessions == null || sessions.size() == 0 ? null : sessions.get(0);
    }
}
