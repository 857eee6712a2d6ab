/*
 * Persists push state as strings in a per-package SharedPreferences file. It stores saved tokens
 * and last registration times as JSON maps keyed by channel name, the register interval, and the
 * list of recently handled message IDs. In the push process it uses the file directly; in any
 * other process, reads and writes go through PushProvider. One instance is shared, built lazily
 * from the application context.
 */
package com.velbeno.gifshow.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.push.utils.ProcessUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushPreferences {
    private static final Type lastRegisterTimesType = new TypeToken<Map<String, Long>>() {
    }.getType();
    private static final Type tokensType = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * volatile, so the double-checked lock in getInstance never sees a half-built instance.
     */
    private static volatile PushPreferences instance = null;
    SharedPreferences prefs;

    public static PushPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (PushPreferences.class) {
                if (instance == null) {
                    // Uses the application context so the singleton holds no activity, whichever
                    // context first calls it.
                    instance = new PushPreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PushPreferences(Context context) {
        this.prefs = context.getSharedPreferences(new StringBuilder().append(context.getPackageName()).append("_push_config").toString(), Context.MODE_PRIVATE);
    }

    public final Map<String, Long> getLastRegisterTimes() {
        // A missing key reads as "{}", giving an empty map; a JSON null literal gives null, which
        // is replaced by a new map. Callers change the returned map and write it back whole.
        Map<String, Long> map = (Map) new Gson().fromJson(getString("last_push_register_time", "{}"), lastRegisterTimesType);
        if (map == null) {
            return new HashMap();
        }
        return map;
    }

    public final Map<String, String> getProviderTokens() {
        Map<String, String> map = (Map) new Gson().fromJson(getString("push_register_provider_tokens", "{}"), tokensType);
        if (map == null) {
            return new HashMap();
        }
        return map;
    }

    public final List<String> getUniqueIds() {
        List<String> arrayList;
        // Unlike the two maps, a missing list defaults to an empty string, handled by the branch
        // below.
        String string = getString("push_unique_ids", "");
        Gson gson;
        if (TextUtils.isEmpty(string)) {
            arrayList = new ArrayList();
        } else {
            try {
                gson = new Gson();
                return (List) gson.fromJson(string, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // Malformed JSON yields an empty list instead of failing, so dedup history is
                // simply lost.
                arrayList = new ArrayList();
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                return arrayList;
            }
        }
        return arrayList;
    }

    // Outside the push process, values are read and written through PushProvider.
    final String getString(String str, String str2) {
        // Needs PushManager's host to be set before any read or write.
        Context context = PushManager.Holder.getInstance().host.getContext();
        return ProcessUtils.isPushProcess(context) ? this.prefs.getString(str, str2) : PushProvider.getString(context, str, str2);
    }

    final void putString(String str, String str2) {
        Context context = PushManager.Holder.getInstance().host.getContext();
        if (ProcessUtils.isPushProcess(context)) {
            // commit writes synchronously, so the value is on disk before putString returns.
            this.prefs.edit().putString(str, str2).commit();
        } else {
            PushProvider.putString(context, str, str2);
        }
    }
}
