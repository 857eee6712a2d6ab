/*
 * Static link settings. The timeouts depend on whether DeviceInfo.keyProvider reports a low-end
 * device, and the heartbeat interval depends on an AppContext flag. The buffer size is held in
 * memory only. The instance id and push tokens are loaded lazily from the "pref_kwailink_config"
 * preferences, cached in static fields, and written back when they are set. The setters and lazy
 * getters are synchronized on the class.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.model.TokenInfo;
import com.kwai.chat.kwailink.os.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * 配置变量和对应的修改接口
 *
 */
public final class LinkConfig extends Observable {
    /**
     * -1 marks "not loaded yet" for getInstanceId.
     */
    private static long instanceId = -1;
    private static List<TokenInfo> pushTokens = null;
    private static int maxBufferSize = 20480;
    /**
     * Low-end devices get 20000 instead of 15000, a value shared with getRequestTimeout.
     */
    public static int getConnectTimeout() {
        return DeviceInfo.keyProvider.isLowEndDevice() ? 20000 : 15000;
    }

    public static int getRequestTimeout() {
        return DeviceInfo.keyProvider.isLowEndDevice() ? 20000 : 15000;
    }

    public static int getSocketTimeout() {
        return DeviceInfo.keyProvider.isLowEndDevice() ? 6000 : 4000;
    }

    /**
     * The long-heartbeat flag doubles the interval, from 270000 to 540000.
     */
    public static long getHeartbeatInterval() {
        return AppContext.isLongHeartbeatEnabled() ? 540000 : 270000;
    }

    public static int getMaxBufferSize() {
        return maxBufferSize;
    }

    /**
     * Zero or negative sizes are ignored. Example: setMaxBufferSize(0) keeps 20480.
     */
    public static synchronized void setMaxBufferSize(int newSize) {
        if (newSize > 0) {
            maxBufferSize = newSize;
        }
    }

    /**
     * Without a context it caches 0, so later calls keep 0 until setInstanceId is called, even
     * once a context exists.
     */
    public static synchronized long getInstanceId() {
        if(instanceId == -1) {
            instanceId = AppContext.getContext() != null ? AppContext.getContext().getSharedPreferences("pref_kwailink_config", Context.MODE_PRIVATE).getLong("key_instance_id", 0L):0L;
        }
        return instanceId;
    }

    /**
     * Compares against the cached field, so calling this before any getInstanceId compares with -1
     * and always saves.
     */
    public static synchronized void setInstanceId(long newId) {
        if (newId != instanceId) {
            instanceId = newId;
            saveLong("key_instance_id", newId);
        }
    }

    /**
     * Loaded only once. Malformed JSON keeps the tokens parsed before the error. The cached list
     * itself is returned, so changes a caller makes to it change the cache.
     */
    public static synchronized List<TokenInfo> getPushTokens() {
        String str = "";
        if (pushTokens == null) {
            if (AppContext.getContext() != null) {
                str = AppContext.getContext().getSharedPreferences("pref_kwailink_config", Context.MODE_PRIVATE).getString("key_push_token", str);
            }
            pushTokens = new ArrayList<>();
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        pushTokens.add(new TokenInfo(jSONArray.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                }
            }
        }
        return pushTokens;
    }

    /**
     * A null or empty list is ignored, so tokens cannot be cleared this way. The given list
     * becomes the cache as is.
     */
    public static synchronized void setPushTokens(List<TokenInfo> list) {
        if (list != null && !list.isEmpty()) {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                jSONArray.put(list.get(i).toJson());
            }
            saveString("key_push_token", jSONArray.toString());
            pushTokens = list;
        }
    }

    /**
     * Does nothing when there is no context; the matching in-memory field has already been updated
     * by the caller.
     */
    private static synchronized void saveString(String str, String str2) {
        if (AppContext.getContext() != null) {
            SharedPreferences.Editor edit = AppContext.getContext().getSharedPreferences("pref_kwailink_config", Context.MODE_PRIVATE).edit();
            edit.putString(str, str2);
            edit.commit();
        }
    }

    private static synchronized void saveLong(String str, long j) {
        if (AppContext.getContext() != null) {
            SharedPreferences.Editor edit = AppContext.getContext().getSharedPreferences("pref_kwailink_config", Context.MODE_PRIVATE).edit();
            edit.putLong(str, j);
            edit.commit();
        }
    }
}
