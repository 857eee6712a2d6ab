package com.velbeno.gifshow.stub;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the API server's settings endpoints (part of the app's API server): the upgrade
 * check, free traffic (device state, the request key, K card activation by union key or SMS),
 * PC id upload, push and live-notice settings (global and per streamer) and the privacy settings
 * (the blacklist is ProfileStubHandlers').
 * State lives here; a test or the launcher sets what the server "knows" (an offered version, the
 * SIMs with a K card, the followed streamers).
 */
public final class SettingsApiHandlers {
  public static final int RESULT_KEY_EXPIRED = 803;

  private final SecureRandom mRandom = new SecureRandom();

  /** The version offered to every client; null offers none. */
  public volatile Map<String, Object> offeredVersion;
  /** IMSIs whose SIM carries a K card: activation succeeds for them. */
  public final Set<String> kcardSims = ConcurrentHashMap.newKeySet();
  /** Device states by IMSI (isActivated, switch, freeTrafficType, ...). */
  public final Map<String, Map<String, Object>> deviceStates = new ConcurrentHashMap<>();
  /** The IMSIs the activation requests carried, decrypted with the key handed out. */
  public final List<String> activatedImsis = new CopyOnWriteArrayList<>();
  /** Message-notice switches by type: title and status. */
  public final Map<String, Map<String, Object>> noticeConfigs = new ConcurrentHashMap<>();
  /** Followed streamers with their live-notice status, in list order. */
  public final List<Map<String, Object>> streamers = new CopyOnWriteArrayList<>();
  public volatile boolean liveNoticeEnabled = true;
  public final Map<String, Object> privacy = new ConcurrentHashMap<>();
  /** The account's live authority (LiveStreamStatus name) the live-auth row reads. */
  public volatile String liveAuthStatus = "AVAILABLE";

  /** PC id uploads (type 3 activation): the IMSI, the probe's status code and body (Base64). */
  public final List<Map<String, String>> pcIdUploads = new CopyOnWriteArrayList<>();

  private volatile String mKey;
  private final ApiStubServer mServer;

  private SettingsApiHandlers(ApiStubServer server) {
    mServer = server;
    privacy.put("privacy_user", false);
    privacy.put("privacy_location", false);
    privacy.put("privacy_news", false);
    privacy.put("auto_save_to_local", false);
  }

  public static SettingsApiHandlers install(ApiStubServer server) {
    SettingsApiHandlers h = new SettingsApiHandlers(server);
    server.handle("/api/system/gameZone/checkUpdate", h::checkUpdate);
    server.handle("/rest/n/key/refresh/kcard", h::refreshKey);
    server.handle("/rest/gzone/freeTraffic/deviceState", h::deviceState);
    server.handle("/rest/n/freeTraffic/kcard/activate/unikey", h::unionKey);
    server.handle("/rest/gzone/freeTraffic/kcard/activate/auth", h::activateAuth);
    server.handle("/rest/n/freeTraffic/kcard/activate/auto", h::activateAuto);
    server.handle("/rest/n/freeTraffic/kcard/activate/sms", h::activateSms);
    server.handle("/rest/gzone/freeTraffic/renwokan/pcId/queryGenerate", h::pcIdGenerate);
    server.handle("/n/freeTraffic/renwokan/pcId/upload", h::pcIdUpload);
    server.handle("/api/message/config/list", h::configList);
    server.handle("/api/message/config/modify", h::configModify);
    server.handle("/api/message/live/config", h::liveConfig);
    server.handle("/api/message/live/config/modify", h::liveConfigModify);
    server.handle("/rest/gzone/user/settings", h::userSettings);
    server.handle("/rest/gzone/live/authStatus", h::liveAuthStatus);
    return h;
  }

  /** Offers this version to clients (the download URL should point at a file this machine serves). */
  public void offerVersion(String version, int versionCode, String title, String message, String downloadUrl) {
    Map<String, Object> v = new LinkedHashMap<>();
    v.put("ver", version);
    v.put("verCode", versionCode);
    v.put("verTitle", title);
    v.put("verMsg", message);
    v.put("downloadUrl", downloadUrl);
    v.put("canUpgrade", true);
    v.put("forceUpdate", false);
    v.put("useMarket", false);
    v.put("mediaType", 0);
    v.put("upgradeNeedStartupTime", 0L);
    offeredVersion = v;
  }

  public Map<String, Object> addStreamer(String userId, String userName, boolean noticeOn) {
    Map<String, Object> s = new LinkedHashMap<>();
    s.put("userId", userId);
    s.put("userName", userName);
    s.put("fansCount", "0");
    s.put("living", false);
    s.put("status", noticeOn ? 1 : 0);
    streamers.add(s);
    return s;
  }

  public void addNoticeConfig(String type, String title, boolean on) {
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("type", type);
    c.put("title", title);
    c.put("status", on ? 1 : 0);
    noticeConfigs.put(type, c);
  }

  private Map<String, Object> checkUpdate(ApiStubServer.Request r) {
    Map<String, Object> v = offeredVersion;
    if (v == null) {
      Map<String, Object> none = new LinkedHashMap<>();
      none.put("canUpgrade", false);
      return none;
    }
    return new LinkedHashMap<>(v);
  }

  private Map<String, Object> refreshKey(ApiStubServer.Request r) {
    byte[] key = new byte[16];
    mRandom.nextBytes(key);
    mKey = Base64.getEncoder().encodeToString(key);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("key", mKey);
    return data;
  }

  /** Decrypts a "data" param (IV then AES/CBC body, Base64) with the key last handed out. */
  private String decrypt(String data) {
    String key = mKey;
    if (key == null || data == null) {
      throw new ApiStubServer.ApiError(RESULT_KEY_EXPIRED, "key expired");
    }
    try {
      byte[] all = Base64.getDecoder().decode(data);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
          new IvParameterSpec(all, 0, 16));
      return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    } catch (Exception e) {
      throw new ApiStubServer.ApiError(RESULT_KEY_EXPIRED, "key expired");
    }
  }

  private static String jsonField(String json, String name) {
    String marker = "\"" + name + "\":\"";
    int start = json.indexOf(marker);
    if (start < 0) {
      return null;
    }
    start += marker.length();
    int end = json.indexOf('"', start);
    return end < 0 ? null : json.substring(start, end);
  }

  private Map<String, Object> deviceState(ApiStubServer.Request r) {
    String imsi = r.param("imsi");
    Map<String, Object> state = imsi == null ? null : deviceStates.get(imsi);
    if (state != null) {
      return new LinkedHashMap<>(state);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("isActivated", false);
    data.put("switch", false);
    // A SIM with a K card is asked to activate by itself (type 1).
    data.put("autoActiveTypeList", imsi != null && kcardSims.contains(imsi) ? new int[] {1} : new int[0]);
    return data;
  }

  private Map<String, Object> unionKey(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("uniKey", UUID.randomUUID().toString());
    return data;
  }

  private Map<String, Object> activateAuth(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("waitMs", 0L);
    return data;
  }

  private Map<String, Object> activateAuto(ApiStubServer.Request r) {
    String imsi = jsonField(decrypt(r.param("data")), "imsi");
    activatedImsis.add(String.valueOf(imsi));
    Map<String, Object> data = new LinkedHashMap<>();
    if (imsi != null && kcardSims.contains(imsi)) {
      long now = System.currentTimeMillis();
      long duration = 30L * 24 * 3600 * 1000;
      data.put("freeTrafficType", "kcard");
      data.put("createdTime", now);
      data.put("duration", duration);
      Map<String, Object> state = new LinkedHashMap<>();
      state.put("isActivated", true);
      state.put("switch", true);
      state.put("freeTrafficType", "kcard");
      state.put("productType", 1);
      state.put("createdTime", now);
      state.put("duration", duration);
      deviceStates.put(imsi, state);
    } else {
      data.put("freeTrafficType", "");
    }
    return data;
  }

  private Map<String, Object> activateSms(ApiStubServer.Request r) {
    String imsi = jsonField(decrypt(r.param("data")), "imsi");
    Map<String, Object> data = new LinkedHashMap<>();
    boolean ok = imsi != null && kcardSims.contains(imsi);
    data.put("activated", ok);
    data.put("message", ok ? "activated" : "no free traffic card in this phone");
    return data;
  }

  /** The URI the app probes is this server's own (the answer it gets is what it uploads). */
  private Map<String, Object> pcIdGenerate(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("uri", "http://" + mServer.host() + "/rest/gzone/freeTraffic/renwokan/pcId/probe");
    return data;
  }

  private Map<String, Object> pcIdUpload(ApiStubServer.Request r) {
    Map<String, String> upload = new LinkedHashMap<>();
    upload.put("imsi", String.valueOf(jsonField(decrypt(r.param("data")), "imsi")));
    upload.put("pcIdStatus", r.param("pcIdStatus"));
    upload.put("pcIdResult", r.param("pcIdResult"));
    pcIdUploads.add(upload);
    return new LinkedHashMap<>();
  }

  private Map<String, Object> liveNotice() {
    int on = 0;
    for (Map<String, Object> s : streamers) {
      if (Integer.valueOf(1).equals(s.get("status"))) {
        on++;
      }
    }
    Map<String, Object> notice = new LinkedHashMap<>();
    notice.put("enabled", liveNoticeEnabled);
    notice.put("pushCount", String.valueOf(on));
    return notice;
  }

  private Map<String, Object> configList(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("liveNotice", liveNotice());
    data.put("configs", new ArrayList<>(noticeConfigs.values()));
    return data;
  }

  private Map<String, Object> configModify(ApiStubServer.Request r) {
    Map<String, Object> config = noticeConfigs.get(r.require("type"));
    if (config == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such notice type");
    }
    config.put("status", Integer.parseInt(r.require("status")));
    return new LinkedHashMap<>();
  }

  private Map<String, Object> liveConfig(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("pcursor", "no_more");
    data.put("enabled", liveNoticeEnabled);
    data.put("configs", new ArrayList<>(streamers));
    return data;
  }

  private Map<String, Object> liveConfigModify(ApiStubServer.Request r) {
    String type = r.require("type");
    int status = Integer.parseInt(r.require("status"));
    if ("all".equals(type)) {
      liveNoticeEnabled = status == 1;
    } else {
      String userId = r.require("userId");
      Map<String, Object> streamer = null;
      for (Map<String, Object> s : streamers) {
        if (userId.equals(s.get("userId"))) {
          streamer = s;
        }
      }
      if (streamer == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "not followed");
      }
      streamer.put("status", status);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("pushCount", liveNotice().get("pushCount"));
    return data;
  }

  private Map<String, Object> userSettings(ApiStubServer.Request r) {
    return new LinkedHashMap<>(privacy);
  }

  private Map<String, Object> liveAuthStatus(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("status", liveAuthStatus);
    return data;
  }
}
