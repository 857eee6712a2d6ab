package com.velbeno.gifshow.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's friend-finding endpoints (part of the app's API server): the
 * startup config's friend sources, the users found among the phone's contacts (matched by their
 * registered phone numbers) and among a QQ account's friends (matched by the QQ open id the app
 * sends). Calls need a signed-in session.
 */
public final class FriendStubHandlers {
  private final ApiStubServer mServer;
  /** Where the add-friends page finds friends, as the startup config names them (CONTACTS, QQ). */
  public final List<String> friendSources = new CopyOnWriteArrayList<>();
  /** Other startup config entries the config answers with, e.g. "qqShareType" 1 (share to QQ by token). */
  public final Map<String, Object> startupConfig = new ConcurrentHashMap<>();
  /** Registered phone numbers: mobile -> user id. */
  public final Map<String, String> phones = new ConcurrentHashMap<>();
  /** QQ friends of each QQ account: open id -> user ids of this app's users among them. */
  public final Map<String, List<String>> qqFriends = new ConcurrentHashMap<>();
  /** The contact lists the app sent to be matched, decoded, newest last. */
  public final List<List<Map<String, String>>> matchedContacts = new CopyOnWriteArrayList<>();

  private FriendStubHandlers(ApiStubServer server) {
    mServer = server;
  }

  public static FriendStubHandlers install(ApiStubServer server) {
    FriendStubHandlers h = new FriendStubHandlers(server);
    server.handle("/api/system/startup", h::startup);
    server.handle("/rest/n/user/contacts", h::contacts);
    server.handle("/rest/n/user/qqFriends", h::qqFriends);
    return h;
  }

  private Map<String, Object> startup(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("friendSources", new ArrayList<>(friendSources));
    data.put("china", friendSources.contains("QQ"));
    data.putAll(startupConfig);
    return data;
  }

  /** contacts: Base64 of the JSON list of {name, mobile}; answers the users with those numbers. */
  private Map<String, Object> contacts(ApiStubServer.Request r) {
    signedIn(r);
    List<Map<String, String>> contacts;
    try {
      contacts = new Gson().fromJson(new String(Base64.getMimeDecoder().decode(r.require("contacts")),
          StandardCharsets.UTF_8), new TypeToken<List<Map<String, String>>>() {}.getType());
    } catch (RuntimeException e) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "bad contacts");
    }
    matchedContacts.add(contacts);
    List<Map<String, Object>> users = new ArrayList<>();
    for (Map<String, String> contact : contacts) {
      String userId = phones.get(contact.get("mobile"));
      if (userId != null && mServer.users.containsKey(userId)) {
        users.add(mServer.users.get(userId));
      }
    }
    return page(users);
  }

  /** data: the JSON list of the signed-in platforms ({platform, access_token, open_id}). */
  private Map<String, Object> qqFriends(ApiStubServer.Request r) {
    signedIn(r);
    List<Map<String, Object>> users = new ArrayList<>();
    List<Map<String, String>> platforms = new Gson().fromJson(r.require("data"),
        new TypeToken<List<Map<String, String>>>() {}.getType());
    for (Map<String, String> platform : platforms) {
      List<String> friends = qqFriends.get(String.valueOf(platform.get("open_id")));
      if (friends != null) {
        for (String userId : friends) {
          Map<String, Object> user = new LinkedHashMap<>(mServer.users.get(userId));
          user.put("platform_user_name", "qq " + user.get("user_name"));
          users.add(user);
        }
      }
    }
    return page(users);
  }

  private static Map<String, Object> page(List<Map<String, Object>> users) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("users", users);
    data.put("pcursor", ProfileStubHandlers.NO_MORE);
    return data;
  }

  private static void signedIn(ApiStubServer.Request r) {
    if (r.userId == null) {
      throw new ApiStubServer.ApiError(ProfileStubHandlers.RESULT_NOT_LOGGED_IN, "not logged in");
    }
  }
}
