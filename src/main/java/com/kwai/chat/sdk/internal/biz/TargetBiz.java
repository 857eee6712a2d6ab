/*
 * Turns the key-value rows that KvtBiz returns for target entries into TargetInfo objects, one per
 * row, built from each row's value. Returns null when there are no rows, when the lookup gave
 * null, or when anything throws, which is logged.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.data.TargetInfo;
import com.kwai.chat.sdk.internal.db.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 号对应的相关逻辑
 */
public final class TargetBiz {

    /**
     * 获取所有目标号
     */
    public static List<TargetInfo> getAllTargets() {
        try {
            List<KeyValue> result = KvtBiz.queryAllTargetKvts();
            if (result != null && result.size() > 0) {
                // The list is sized to the row count because every row yields exactly one
                // TargetInfo.
                List<TargetInfo> tmp = new ArrayList<TargetInfo>(result.size());
                for (KeyValue kv : result) {
                    tmp.add(new TargetInfo(kv.getValue()));
                }
                return tmp;
            }
        } catch (Throwable e) {
            MyLog.error(e);
        }
        return null;
    }
}
