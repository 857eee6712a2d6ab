/*
 * Caches connection data — ports, a backup IP list, a backup host, and per-device optimum and
 * recent server entries — in memory and in the "kwailink_ip_info" preferences. Every preference
 * key gets the cacheKey suffix through buildKey. Each cached field starts null and is loaded from
 * preferences on its first read; setters replace the field and save it. setCacheKey and clearAll
 * null every field, so the next read reloads under the current key. When nothing is stored,
 * readers fall back to serverConfig (host, ipList, ports) and, for ports, finally to 443, 80,
 * 14000. Optimum and recent entries are maps keyed by the device key from DeviceInfo.keyProvider.
 * They are saved as a JSON array of {key, value} objects whose value is the entry's own JSON text.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.os.DeviceInfo;
import com.kwai.chat.kwailink.session.OptimumServerInfo;
import com.kwai.chat.kwailink.session.RecentServerInfo;
import com.kwai.chat.kwailink.session.ServerAddress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IpInfoManager {
    /**
     * Public: assigning it directly does not reset the loaded caches the way setCacheKey does.
     */
    public String cacheKey;
    private List<ServerAddress> backupAddresses = null;
    /**
     * Public and set from outside; it is only consulted when nothing is stored for the current
     * key.
     */
    public ServerConfig serverConfig = null;

    private ServerAddress backupHost  = null;
    private List<Integer> remotePorts = null;
    private ConcurrentHashMap<String, OptimumServerInfo> optimumServers = null;
    private ConcurrentHashMap<String, RecentServerInfo> recentServers = null;
    private static volatile IpInfoManager impl;

    private IpInfoManager() {
    }

    public static IpInfoManager getInstance() {
        if (impl == null) {
            synchronized (IpInfoManager.class) {
                if (impl == null) {
                    impl = new IpInfoManager();
                }
            }
        }
        return impl;
    }

    /**
     * The reset comes first so that values loaded under the old key are not served under the new
     * one. Example: after setCacheKey("u1"), ports are read from "remote_ports_u1".
     */
    public final synchronized void setCacheKey(String str) {
        resetCache();
        this.cacheKey = str;
    }
    /**
     * After the first call remotePorts is non-null (an empty list when nothing is stored), so
     * preferences are not re-read until a reset. Stored ports are copied into a new array;
     * serverConfig.ports is returned as the same array. Example: stored [8080, 443] gives {8080,
     * 443}.
     */
    public final synchronized int[] getPorts() {
        if (remotePorts == null) {
            remotePorts = loadRemotePorts(cacheKey);
            if (remotePorts == null) {
                remotePorts = new ArrayList<>();
            }
        }
        if (remotePorts != null && !remotePorts.isEmpty()) {
            int[] iArr = new int[remotePorts.size()];
            for (int i = 0; i < remotePorts.size(); i++) {
                iArr[i] = remotePorts.get(i);
            }
            return iArr;
        } else if (serverConfig != null) {
            ServerConfig serverConfig2 = serverConfig;
            if (serverConfig2.ports != null && serverConfig2.ports.length > 0) {
                return serverConfig2.ports;
            }
            return new int[]{443, 80, 14000};
        } else {
            return new int[]{443, 80, 14000};
        }
    }

    /**
     * Uses backupHost as it currently is, without loading it, so before any load or setBackupHost
     * the configured host decides. The backup host is compared ignoring case, the configured host
     * case-sensitively.
     */
    public final boolean matchesHost(String str) {
        if (backupHost != null && backupHost.host != null) {
            return backupHost.host.equalsIgnoreCase(str);
        }
        if (serverConfig != null) {
            ServerConfig serverConfig2 = serverConfig;
            if (!TextUtils.isEmpty(serverConfig2.host)) {
                return serverConfig2.host.equals(str);
            }
        }
        return false;
    }

    /**
     * Returns "" when neither the backup host nor the configured host has a name.
     */
    public final String getCurrentHost() {
        ServerAddress resolveBackupHost = resolveBackupHost();
        return resolveBackupHost != null ? resolveBackupHost.host : "";
    }

    // Stored backup host if it has a host name, else the configured host.
    private synchronized ServerAddress resolveBackupHost() {
        ServerAddress serverAddress = null;
        // loadBackupHost returns an empty ServerAddress rather than null when nothing is stored,
        // so the field is non-null afterwards and is not reloaded until a reset. Emptiness is then
        // judged by the host name below.
        if (backupHost == null) {
            backupHost = loadBackupHost(cacheKey);
        }
        if (backupHost != null && !TextUtils.isEmpty(backupHost.host)) {
            serverAddress = backupHost;
        } else if (serverConfig != null) {
            ServerConfig serverConfig2 = serverConfig;
            if (!TextUtils.isEmpty(serverConfig2.host)) {
                serverAddress = new ServerAddress(serverConfig2.host, 0, 1, 4);
            }
        }
        return serverAddress;
    }

    /**
     * A first load that finds nothing caches an empty map and returns null. Any Throwable (for
     * example from the device key provider) is swallowed and yields null. Either way the map field
     * is non-null afterwards, which the setter relies on when it puts into it.
     */
    public final synchronized OptimumServerInfo getOptimumServer() {
        try {
            if (optimumServers == null) {
                optimumServers = loadOptimumServers(cacheKey);
                if (optimumServers == null) {
                    optimumServers = new ConcurrentHashMap<>();
                    return null;
                }
            }
            String deviceKey = DeviceInfo.keyProvider.getDeviceKey();
            FileLogger.verbose("LinkIpInfoMgr", "get optimum server list, key is " + deviceKey);
            // An empty device key gives null, since entries are stored per device key.
            if (!TextUtils.isEmpty(deviceKey)) {
                return optimumServers.get(deviceKey);
            }
        } catch (Throwable th) {
            if (optimumServers == null) {
                optimumServers = new ConcurrentHashMap<>();
            }
        }
        return null;
    }

    /**
     * Calls getOptimumServer first so the map is loaded, and an existing entry for this device is
     * updated in place. An empty list is ignored. The list is stored as given. The whole map is
     * saved, including entries for other device keys.
     */
    public final synchronized void setOptimumServers(List<ServerAddress> list) {
        if (!list.isEmpty()) {
            OptimumServerInfo optimumServerInfo = getOptimumServer();
            if (optimumServerInfo == null) {
                optimumServerInfo = new OptimumServerInfo();
            }
            optimumServerInfo.addresses = list;
            optimumServerInfo.setTime(System.currentTimeMillis());
            String deviceKey = DeviceInfo.keyProvider.getDeviceKey();
            if (!TextUtils.isEmpty(deviceKey)) {
                optimumServers.put(deviceKey, optimumServerInfo);
                saveOptimumServers(optimumServers, cacheKey);
            } else {
                FileLogger.verbose("LinkIpInfoMgr", "set optimum server list, but key is null");
            }
        }
    }

    /**
     * Same lazy-load and fallback rules as getOptimumServer, applied to the recent-server map.
     */
    public final synchronized RecentServerInfo getRecentServer() {
        try {
            if (recentServers == null) {
                recentServers = loadRecentServers(cacheKey);
                if (recentServers == null) {
                    recentServers = new ConcurrentHashMap<>();
                    return null;
                }
            }
            String deviceKey = DeviceInfo.keyProvider.getDeviceKey();
            FileLogger.verbose("LinkIpInfoMgr", "get recently server list, key is " + deviceKey);
            if (!TextUtils.isEmpty(deviceKey)) {
                return recentServers.get(deviceKey);
            }
        } catch (Throwable th) {
            if (recentServers == null) {
                recentServers = new ConcurrentHashMap<>();
            }
        }
        return null;
    }

    /**
     * Unlike setOptimumServers there is no emptiness check: the address is stored whatever it is.
     * The whole map is then saved.
     */
    public final synchronized void setRecentServerAddress(ServerAddress serverAddress) {
        RecentServerInfo recentServerInfo = getRecentServer();
        if (recentServerInfo == null) {
            recentServerInfo = new RecentServerInfo();
        }
        recentServerInfo.address = serverAddress;
        recentServerInfo.setTime(System.currentTimeMillis());
        String deviceKey = DeviceInfo.keyProvider.getDeviceKey();
        if (!TextUtils.isEmpty(deviceKey)) {
            recentServers.put(deviceKey, recentServerInfo);
            saveRecentServers(recentServers, cacheKey);
        } else {
            FileLogger.verbose("LinkIpInfoMgr", "set recently server list, but key is null");
        }
    }

    /**
     * The fallback list is built fresh from serverConfig.ipList on each call and is not cached. If
     * storage is empty and serverConfig is null, the stored value is returned, which may be null
     * or an empty list. Example: nothing stored and two entries in ipList give two ServerAddress
     * objects built with the same trailing arguments.
     */
    public final synchronized List<ServerAddress> getBackupAddresses() {
        List<ServerAddress> list;
        // loadBackupIps returns null when nothing is stored, so in that case preferences are read
        // again on every call.
        if (backupAddresses == null) {
            backupAddresses = loadBackupIps(cacheKey);
        }
        if ((backupAddresses == null || backupAddresses.isEmpty()) && serverConfig != null) {
            ServerConfig serverConfig2 = serverConfig;
            if (serverConfig2.ipList.isEmpty()) {
                list = null;
            } else {
                list = new ArrayList<>(serverConfig2.ipList.size());
                for (int i = 0; i < serverConfig2.ipList.size(); i++) {
                    list.add(new ServerAddress(serverConfig2.ipList.get(i), 0, 1, 5));
                }
            }
        } else {
            list = backupAddresses;
        }
        return list;
    }

    /**
     * An empty list is ignored, so stored addresses cannot be cleared here; clearAll does that.
     */
    public final synchronized void setBackupAddresses(List<ServerAddress> list) {
        if (!list.isEmpty()) {
            backupAddresses = list;
            saveBackupIps(backupAddresses, cacheKey);
        }
    }

    public final synchronized void setRemotePorts(List<Integer> list) {
        if (!list.isEmpty()) {
            remotePorts = list;
            saveRemotePorts(remotePorts, cacheKey);
        }
    }

    /**
     * A null address clears only the in-memory value. saveBackupHost writes nothing for null, so
     * the stored host comes back on the first read after the next reset.
     */
    public final synchronized void setBackupHost(ServerAddress serverAddress) {
        backupHost = serverAddress;
        saveBackupHost(backupHost, cacheKey);
    }

    /**
     * clear() wipes every key in the file, for all cache keys, not just the current one.
     * resetCache then makes the next reads find nothing.
     */
    public final synchronized void clearAll() {
        FileLogger.info("LinkIpInfoMgr", "deleteAllSP");
        try {
            AppContext.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Throwable th) {
            FileLogger.error("LinkIpInfoMgr", "deleteAllSP exception " + th.getMessage());
        }
        resetCache();
    }

    /**
     * Sets the fields to null rather than to empty values, because null is what makes each getter
     * reload.
     */
    private synchronized void resetCache() {
        backupAddresses = null;
        backupHost = null;
        remotePorts = null;
        optimumServers = null;
        recentServers = null;
    }

    /**
     * A null or empty list writes nothing, leaving the previous stored value in place.
     */
    private static synchronized void saveRemotePorts(List<Integer> list, String str) {
        synchronized (IpInfoManager.class) {
            if (list != null) {
                if (!list.isEmpty()) {
                    JSONArray jSONArray = new JSONArray();
                    for (Integer num : list) {
                        jSONArray.put(num.intValue());
                    }
                    putValue(buildKey("remote_ports", str), jSONArray.toString());
                }
            }
        }
    }

    /**
     * Skips entries whose key is empty or whose value is null. A JSONException drops only that
     * entry. An empty map still writes "[]".
     */
    private static synchronized void saveOptimumServers(ConcurrentHashMap<String, OptimumServerInfo> concurrentHashMap, String str) {
        synchronized (IpInfoManager.class) {
            if (concurrentHashMap != null) {
                JSONArray jSONArray = new JSONArray();
                Iterator<Map.Entry<String, OptimumServerInfo>> it = concurrentHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, OptimumServerInfo> next = it.next();
                    if (!(next == null || next.getValue() == null || TextUtils.isEmpty(next.getKey()))) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("key", next.getKey());
                            jSONObject.put("value", next.getValue().toJson().toString());
                            jSONArray.put(jSONObject);
                        } catch (JSONException e) {
                        }
                    }
                }
                putValue(buildKey("opt_servers", str), jSONArray.toString());
            }
        }
    }

    /**
     * Null elements are skipped. loadBackupIps reads each element back with getString and passes
     * it to ServerAddress(String).
     */
    private static synchronized void saveBackupIps(List<ServerAddress> list, String str) {
        synchronized (IpInfoManager.class) {
            if (list != null) {
                if (!list.isEmpty()) {
                    JSONArray jSONArray = new JSONArray();
                    for (ServerAddress serverAddress : list) {
                        if (serverAddress != null) {
                            jSONArray.put(serverAddress.toJson());
                        }
                    }
                    putValue(buildKey("backup_ip", str), jSONArray.toString());
                }
            }
        }
    }

    /**
     * Nothing is written for null.
     */
    private static synchronized void saveBackupHost(ServerAddress serverAddress, String str) {
        synchronized (IpInfoManager.class) {
            if (serverAddress != null) {
                putValue(buildKey("backup_host", str), serverAddress.toJson().toString());
            }
        }
    }

    private static synchronized void saveRecentServers(ConcurrentHashMap<String, RecentServerInfo> concurrentHashMap, String str) {
        synchronized (IpInfoManager.class) {
            if (concurrentHashMap != null) {
                JSONArray jSONArray = new JSONArray();
                Iterator<Map.Entry<String, RecentServerInfo>> it = concurrentHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, RecentServerInfo> next = it.next();
                    if (!(next == null || next.getValue() == null || TextUtils.isEmpty(next.getKey()))) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("key", next.getKey());
                            jSONObject.put("value", next.getValue().toJson().toString());
                            jSONArray.put(jSONObject);
                        } catch (JSONException e) {
                        }
                    }
                }
                putValue(buildKey("recently_servers", str), jSONArray.toString());
            }
        }
    }

    /**
     * Returns null when nothing is stored. The map is created before parsing, so a failure partway
     * returns the entries parsed so far. Example: if the second of three objects lacks "value",
     * getString throws and only the first entry is returned. Entries with an empty key or value
     * are skipped.
     */
    private static synchronized ConcurrentHashMap<String, RecentServerInfo> loadRecentServers(String str) {
        ConcurrentHashMap<String, RecentServerInfo> concurrentHashMap = null;
        synchronized (IpInfoManager.class) {
            String value = getValue(buildKey("recently_servers", str));
            try {
                if (!TextUtils.isEmpty(value)) {
                    concurrentHashMap = new ConcurrentHashMap<>();
                    JSONArray jSONArray = new JSONArray(value);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            String string = jSONObject.getString("key");
                            String string2 = jSONObject.getString("value");
                            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                                concurrentHashMap.put(string, new RecentServerInfo(string2));
                            }
                        }
                    }
                } else {
                    concurrentHashMap = null;
                }
            } catch (Throwable th) {
                FileLogger.error("LinkIpInfoMgr", "loadOptimumServers exception " + th.getMessage());
            }
        }
        return concurrentHashMap;
    }

    /**
     * Same format and partial-result behaviour as loadRecentServers, read from the "opt_servers"
     * key.
     */
    private static synchronized ConcurrentHashMap<String, OptimumServerInfo> loadOptimumServers(String str) {
        ConcurrentHashMap<String, OptimumServerInfo> concurrentHashMap = null;
        synchronized (IpInfoManager.class) {
            String value = getValue(buildKey("opt_servers", str));
            try {
                if (!TextUtils.isEmpty(value)) {
                    concurrentHashMap = new ConcurrentHashMap<>();
                    JSONArray jSONArray = new JSONArray(value);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        if (jSONObject != null) {
                            String string = jSONObject.getString("key");
                            String string2 = jSONObject.getString("value");
                            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                                concurrentHashMap.put(string, new OptimumServerInfo(string2));
                            }
                        }
                    }
                } else {
                    concurrentHashMap = null;
                }
            } catch (Throwable th) {
                FileLogger.error("LinkIpInfoMgr", "loadOptimumServers exception " + th.getMessage());
            }
        }
        return concurrentHashMap;
    }

    /**
     * Never returns null: it returns an empty ServerAddress when nothing is stored or when parsing
     * throws.
     */
    private static synchronized ServerAddress loadBackupHost(String str) {
        ServerAddress serverAddress;
        synchronized (IpInfoManager.class) {
            String value = getValue(buildKey("backup_host", str));
            serverAddress = new ServerAddress();
            try {
                if (!TextUtils.isEmpty(value)) {
                    serverAddress = new ServerAddress(value);
                }
            } catch (Throwable th) {
                FileLogger.error("LinkIpInfoMgr", "loadRemoteBackupHost exception " + th.getMessage());
            }
        }
        return serverAddress;
    }

    /**
     * Partial on failure: stored "[443,\"x\",80]" makes getInt throw at "x", so the list holds
     * only 443, and getPorts then returns {443}.
     */
    private static synchronized List<Integer> loadRemotePorts(String str) {
        List<Integer> list = null;
        synchronized (IpInfoManager.class) {
            String value = getValue(buildKey("remote_ports", str));
            try {
                if (!TextUtils.isEmpty(value)) {
                    list = new ArrayList<>();
                    JSONArray jSONArray = new JSONArray(value);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        list.add(Integer.valueOf(jSONArray.getInt(i)));
                    }
                } else {
                    list = null;
                }
            } catch (Throwable th) {
                FileLogger.error("LinkIpInfoMgr", "loadRemotePorts exception " + th.getMessage());
            }
        }
        return list;
    }

    /**
     * Returns null when nothing is stored, and the addresses parsed so far if parsing throws
     * partway.
     */
    private static synchronized List<ServerAddress> loadBackupIps(String str) {
        List<ServerAddress> list = null;
        synchronized (IpInfoManager.class) {
            String value = getValue(buildKey("backup_ip", str));
            try {
                if (!TextUtils.isEmpty(value)) {
                    list = new ArrayList<>();
                    JSONArray jSONArray = new JSONArray(value);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String string = jSONArray.getString(i);
                        if (!TextUtils.isEmpty(string)) {
                            list.add(new ServerAddress(string));
                        }
                    }
                } else {
                    list = null;
                }
            } catch (Throwable th) {
                FileLogger.error("LinkIpInfoMgr", "loadBackupIp exception " + th.getMessage());
            }
        }
        return list;
    }

    /**
     * Values longer than 600 characters are cut to 600 in the log only. Write failures are logged,
     * not thrown.
     */
    private static void putValue(String str, String str2) {
        try {
            FileLogger.info("LinkIpInfoMgr", "putValue key=" + str + ", value=" + (str2 != null && str2.length() > 600 ? str2.substring(0, 600) : str2));
            SharedPreferences.Editor edit = AppContext.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).edit();
            edit.putString(str, str2);
            edit.commit();
        } catch (Throwable th) {
            FileLogger.error("LinkIpInfoMgr", "putValue exception " + th.getMessage());
        }
    }

    /**
     * Returns "" for a missing key or a read failure, and every loader treats "" as nothing
     * stored.
     */
    private static String getValue(String str) {
        String str2;
        FileLogger.info("LinkIpInfoMgr", "getValue key=" + str);
        try {
            str2 = AppContext.getContext().getSharedPreferences("kwailink_ip_info", Context.MODE_PRIVATE).getString(str, "");
        } catch (Throwable th) {
            FileLogger.error("LinkIpInfoMgr", "getValue exception " + th.getMessage());
            str2 = "";
        }
        return str2;
    }

    /**
     * Example: ("backup_ip", "u1") gives "backup_ip_u1", while a null or empty suffix leaves plain
     * "backup_ip".
     */
    private static String buildKey(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            return str + "_" + str2;
        }
        return str;
    }
}
