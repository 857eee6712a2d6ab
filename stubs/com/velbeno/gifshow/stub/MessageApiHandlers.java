package com.velbeno.gifshow.stub;

import com.kuaishou.common.encryption.EncryptionUtils;
import com.kwai.chat.stub.ImLinkStubServer;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API stand-in's messaging endpoints. The notices (likes, follows, comments) a test or run
 * adds for a user with addNotice are listed to that user's session, newest first, on one page
 * (notify/load, which marks them read); the clock request (heartbeat) answers the unread ones'
 * counts. The IM token (sid kuaishou.gamezone.im) that the app's
 * message SDK logs in to the IM link with. The signed-in user (named by the pass token a login
 * handed out) gets a service token issued by the IM link stand-in a test or run names with
 * useLink, and its security bytes encrypted (AES/CBC, the IV first, as hex) with a key this
 * handler makes and hands to the app's EncryptionUtils stand-in.
 */
public final class MessageApiHandlers {
  /** The badge each notice type raises. */
  private static final Map<Object, String> NOTIFY_TYPES = new LinkedHashMap<>();
  static {
    NOTIFY_TYPES.put(1, "NEW_COMMENT");
    NOTIFY_TYPES.put(2, "NEW_LIKE");
    NOTIFY_TYPES.put(4, "NEW_FOLLOWER");
  }
  private final ApiStubServer mServer;
  private final byte[] mKey = new byte[16];
  private final SecureRandom mRandom = new SecureRandom();
  private volatile ImLinkStubServer mLink;
  /** Notices by user id, newest last; each notice is a map of its fields. */
  public final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();

  private MessageApiHandlers(ApiStubServer server) {
    mServer = server;
  }

  public static MessageApiHandlers install(ApiStubServer server) {
    MessageApiHandlers h = new MessageApiHandlers(server);
    h.mRandom.nextBytes(h.mKey);
    EncryptionUtils.setKey(h.mKey);
    server.handle("/rest/gzone/token/infra/refreshToken", h::messageToken);
    server.handle("/rest/gzone/notify/load/v2", h::loadNotices);
    server.handle("/rest/gzone/clock/r", h::heartbeat);
    server.handle("/rest/gzone/message/dialog/simple", h::userProfiles);
    return h;
  }

  /** The IM link stand-in that issues the tokens. */
  public void useLink(ImLinkStubServer link) {
    mLink = link;
  }

  /**
   * A notice to the user of the given type (1 comment, 2 like, 4 follow, ...) from another user,
   * unread, stamped now.
   */
  public Map<String, Object> addNotice(String userId, int type, String fromUserId) {
    Map<String, Object> notice = new LinkedHashMap<>();
    notice.put("id", "n" + mRandom.nextInt(Integer.MAX_VALUE));
    notice.put("type", type);
    notice.put("unread", true);
    notice.put("timestamp", System.currentTimeMillis());
    notice.put("sourceId", fromUserId);
    notice.put("fromUsers", Collections.singletonList(mServer.users.get(fromUserId)));
    notices.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(notice);
    return notice;
  }

  private Map<String, Object> loadNotices(ApiStubServer.Request r) {
    if (r.userId == null) {
      throw new ApiStubServer.ApiError(LoginApiHandlers.RESULT_NOT_LOGGED_IN, "please log in");
    }
    List<Map<String, Object>> list = new ArrayList<>(notices.getOrDefault(r.userId, Collections.emptyList()));
    Collections.reverse(list);
    for (Map<String, Object> notice : list) {
      notice.put("unread", false);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("notifies", list);
    data.put("pcursor", "no_more");
    data.put("latest_insert_time", list.isEmpty() ? 0L : list.get(0).get("timestamp"));
    return data;
  }

  /**
   * The clock request: the user's unread notice counts by notify type (comments, likes,
   * follows); a visitor gets none.
   */
  private Map<String, Object> heartbeat(ApiStubServer.Request r) {
    Map<String, Integer> counts = new LinkedHashMap<>();
    if (r.userId != null) {
      for (Map<String, Object> notice : notices.getOrDefault(r.userId, Collections.emptyList())) {
        String type = NOTIFY_TYPES.get(notice.get("type"));
        if (type != null && Boolean.TRUE.equals(notice.get("unread"))) {
          counts.merge(type, 1, Integer::sum);
        }
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("notifies", counts);
    return data;
  }

  /** The chat profiles (userId, userName) of the known users among the comma-separated userIds. */
  private Map<String, Object> userProfiles(ApiStubServer.Request r) {
    List<Map<String, Object>> users = new ArrayList<>();
    for (String id : r.require("userIds").split(",")) {
      Map<String, Object> user = mServer.users.get(id);
      if (user != null) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", id);
        profile.put("userName", user.get("user_name"));
        users.add(profile);
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("users", users);
    return data;
  }

  private Map<String, Object> messageToken(ApiStubServer.Request r) {
    String passToken = r.require("passToken");
    r.require("sid");
    if (mLink == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_NO_ENDPOINT, "no IM link server runs");
    }
    for (Map<String, Object> user : mServer.users.values()) {
      if (passToken.equals(user.get("passToken"))) {
        ImLinkStubServer.Account account = mLink.issueAccount(Long.parseLong((String) user.get("user_id")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("serviceToken", account.serviceToken);
        data.put("security", encrypt(account.security));
        return data;
      }
    }
    throw new ApiStubServer.ApiError(LoginApiHandlers.RESULT_NOT_LOGGED_IN, "login expired");
  }

  private String encrypt(String text) {
    try {
      byte[] iv = new byte[16];
      mRandom.nextBytes(iv);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(iv));
      byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte[] part : new byte[][] {iv, sealed}) {
        for (byte b : part) {
          hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
