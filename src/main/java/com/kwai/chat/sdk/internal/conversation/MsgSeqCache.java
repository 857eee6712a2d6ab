/*
 * Keeps one process-wide store of MsgSeqInfo keyed by StatusCodes.buildKey(target, targetType). It
 * is an in-memory LruCache in front of key-value rows of kind 2002 handled by KvtBiz. Reads fill
 * the cache from storage on a miss. Writes update the cache first and then persist: synchronously
 * for one entry, and on ExecutorHolder for a batch.
 */
package com.kwai.chat.sdk.internal.conversation;

import android.util.LruCache;

import com.kwai.chat.sdk.executor.ExecutorHolder;
import com.kwai.chat.sdk.internal.biz.KvtBiz;
import com.kwai.chat.sdk.internal.data.MsgSeqInfo;
import com.kwai.chat.sdk.internal.db.KeyValue;
import com.kwai.chat.sdk.internal.common.StatusCodes;

import java.util.ArrayList;
import java.util.List;

public class MsgSeqCache {

    private static MsgSeqCache instance = null;

    // 内存缓存
    public final LruCache<String, MsgSeqInfo> cache = new LruCache<String, MsgSeqInfo>(500);


    private MsgSeqCache() {

    }

    /**
     * The second null check inside the lock stops two first callers from each creating an
     * instance.
     */
    public static MsgSeqCache getInstance() {
        if (null == instance) {
            synchronized (MsgSeqCache.class) {
                if (null == instance) {
                    instance = new MsgSeqCache();
                }
            }
        }

        return instance;
    }

    /**
     * @param target     目标
     * @param targetType 目标类型
     */
    public final MsgSeqInfo getSeqInfo(String target, int targetType) {
        String key = StatusCodes.buildKey(target, targetType);

        MsgSeqInfo seqInfo = cache.get(key);
        if (seqInfo == null) {
            // A miss with no stored row returns null and caches nothing; a found row is cached
            // under its stored key.
            KeyValue kv = KvtBiz.queryKvt(2002, key);
            if (kv != null) {
                seqInfo = new MsgSeqInfo(kv.getValue());
                cache.put(kv.getKey(), seqInfo);
            }
        }

        return seqInfo;
    }

    /**
     * @param seqInfo 消息Seq
     */
    public final int saveSeqInfo(MsgSeqInfo seqInfo) {
        int flag = 0;
        if (seqInfo != null && seqInfo.isValid()) {
            String key = StatusCodes.buildKey(seqInfo.getTarget(), seqInfo.getTargetType());
            cache.put(key, seqInfo);
            final String value = seqInfo.toJSONString();
            flag = KvtBiz.insertKvt(new KeyValue(key, value, 2002));
        }
        return flag;
    }

    /**
     * @param seqInfoList 消息Seq集合
     */
    public final void saveSeqInfos(List<MsgSeqInfo> seqInfoList) {
        if (!seqInfoList.isEmpty()) {
            final List<KeyValue> keyValues = new ArrayList<KeyValue>(seqInfoList.size());
            for (int i=0;i < seqInfoList.size();i++){
                MsgSeqInfo seqInfo = seqInfoList.get(i);
                if (seqInfo != null && seqInfo.isValid()) {
                    String key = StatusCodes.buildKey(seqInfo.getTarget(), seqInfo.getTargetType());
                    keyValues.add(new KeyValue(key, seqInfo.toJSONString(), 2002));
                    cache.put(key, seqInfo);
                }
            }

            if (!keyValues.isEmpty()) {
                ExecutorHolder.submit(new Runnable() {
                    @Override
                    public void run() {
                        KvtBiz.insertKvts(keyValues);
                    }
                });
            }
        }
    }
}
