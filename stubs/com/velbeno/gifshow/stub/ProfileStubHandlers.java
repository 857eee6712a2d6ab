package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's profile and relation endpoints (part of the app's API server):
 * user info and profile (also a live room's user card, with the user's city: its "city"), follow/unfollow, the follower and following lists, block/unblock and the
 * block list, aliases, the at-friends list, profile sharing and share tokens, the contacts upload and the profile
 * photo feeds (a user's public/private photos, the liked photos). Users live in
 * {@link ApiStubServer#users}; who follows whom, who blocked whom and the aliases live here. Calls
 * that act for the signed-in user need a session (code {@link #RESULT_NOT_LOGGED_IN} otherwise).
 */
public final class ProfileStubHandlers {
  public static final int RESULT_NOT_LOGGED_IN = 1001;
  public static final int RESULT_NO_USER = 1150;
  /** Follow type of api/user/follow: 1 follows, 2 unfollows. */
  public static final int FOLLOW = 1;
  public static final int UNFOLLOW = 2;
  /** Follow type 3 takes the user off the signed-in user's followers. */
  public static final int REMOVE_FOLLOWER = 3;
  /** Follow type of rest/gzone/relation/fol: 1 the users touid follows, 2 its followers. */
  public static final int LIST_FOLLOWING = 1;
  public static final int LIST_FOLLOWERS = 2;
  public static final String NO_MORE = "no_more";
  public static final int PAGE_SIZE = 20;
  /** A live room's user card: the profile of "user" (LivePartnerStubHandlers adds the live's admin mark). */
  public static final String LIVE_PROFILE = "/rest/gzone/user/profile/live";

  private final ApiStubServer mServer;
  /** Users each user follows, by follower id, in follow order. */
  public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
  /** Users each user blocked, by owner id, in block order. */
  public final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
  /** Aliases each user gave others: owner id -> (target id -> alias). */
  public final Map<String, Map<String, String>> aliases = new ConcurrentHashMap<>();
  /** Each user's photos, newest first; a photo map may carry "private" = true. */
  public final Map<String, List<Map<String, Object>>> photos = new ConcurrentHashMap<>();
  /** Photo ids each user liked, newest first. */
  public final Map<String, List<String>> likes = new ConcurrentHashMap<>();
  private long mNextPhotoId = 5000;
  /** The contacts payloads uploaded, as sent (encrypted by the app), newest last. */
  public final List<String> uploadedContacts = new CopyOnWriteArrayList<>();
  /** The app links a token was made for (rest/n/tokenShare/token), in order. */
  public final List<String> tokenSharedUris = new CopyOnWriteArrayList<>();

  private ProfileStubHandlers(ApiStubServer server) {
    mServer = server;
  }

  /** Adds the profile and relation endpoints to the server. */
  public static ProfileStubHandlers install(ApiStubServer server) {
    ProfileStubHandlers h = new ProfileStubHandlers(server);
    server.handle("/api/user/info", h::userInfo);
    server.handle("/api/user/profile", h::userProfile);
    server.handle(LIVE_PROFILE, h::liveUserProfile);
    server.handle("/api/user/follow", h::follow);
    server.handle("/rest/gzone/relation/fol", h::followList);
    server.handle("/rest/n/user/profile/listFriends", h::followList);
    server.handle("/api/atList", h::atList);
    server.handle("/rest/gzone/relation/block/add/v2", r -> h.block(r, true));
    server.handle("/rest/gzone/relation/block/delete/v2", r -> h.block(r, false));
    server.handle("/rest/gzone/relation/block/query/v2", h::blockList);
    server.handle("/rest/gzone/relation/alias", h::alias);
    server.handle("/rest/gzone/relation/alias/list", h::aliasList);
    server.handle("/api/share/profile", h::shareProfile);
    server.handle("/rest/n/tokenShare/token", h::shareToken);
    server.handle("/rest/n/contacts/upload", h::uploadContacts);
    server.handle("/api/feed/profile", h::profileFeed);
    server.handle("/api/feed/liked", h::likedFeed);
    return h;
  }

  /** Makes followerId follow userId, as a test sets up its world. */
  public void follow(String followerId, String userId) {
    setOf(follows, followerId).add(userId);
  }

  /** ownerId blocks userId, as a test sets up its world. */
  public void block(String ownerId, String userId) {
    setOf(blocks, ownerId).add(userId);
  }

  /** A photo of userId (private ones are listed only to their owner). */
  public synchronized Map<String, Object> addPhoto(String userId, String caption, boolean isPrivate) {
    Map<String, Object> photo = new LinkedHashMap<>();
    photo.put("photo_id", String.valueOf(mNextPhotoId++));
    photo.put("user_id", userId);
    photo.put("caption", caption);
    photo.put("timestamp", System.currentTimeMillis());
    photo.put("cover_url", "http://127.0.0.1/cover/" + photo.get("photo_id") + ".jpg");
    photo.put("private", isPrivate);
    List<Map<String, Object>> list = photos.get(userId);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      photos.put(userId, list);
    }
    list.add(0, photo);
    return photo;
  }

  /** userId likes the photo, as a test sets up its world. */
  public synchronized void like(String userId, String photoId) {
    List<String> list = likes.get(userId);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      likes.put(userId, list);
    }
    list.add(0, photoId);
  }

  public boolean isFollowing(String followerId, String userId) {
    return setOf(follows, followerId).contains(userId);
  }

  public boolean isBlocked(String ownerId, String userId) {
    return setOf(blocks, ownerId).contains(userId);
  }

  private static Set<String> setOf(Map<String, Set<String>> map, String key) {
    Set<String> set = map.get(key);
    if (set == null) {
      set = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
      Set<String> old = ((ConcurrentHashMap<String, Set<String>>) map).putIfAbsent(key, set);
      if (old != null) {
        set = old;
      }
    }
    return set;
  }

  private String signedIn(ApiStubServer.Request r) {
    if (r.userId == null) {
      throw new ApiStubServer.ApiError(RESULT_NOT_LOGGED_IN, "please log in");
    }
    return r.userId;
  }

  private Map<String, Object> userOf(String userId) {
    Map<String, Object> user = mServer.users.get(userId);
    if (user == null) {
      throw new ApiStubServer.ApiError(RESULT_NO_USER, "no such user");
    }
    return user;
  }

  private int followerCount(String userId) {
    int count = 0;
    for (Set<String> followed : follows.values()) {
      if (followed.contains(userId)) {
        count++;
      }
    }
    return count;
  }

  /** The user as the viewer sees it: its fields plus the viewer's relation and alias. */
  private Map<String, Object> userAsSeenBy(String userId, String viewerId) {
    Map<String, Object> user = new LinkedHashMap<>(userOf(userId));
    if (viewerId != null) {
      user.put("isFollowing", isFollowing(viewerId, userId));
      user.put("isBlocked", isBlocked(viewerId, userId));
      user.put("isBlockedByOwner", isBlocked(userId, viewerId));
      Map<String, String> viewerAliases = aliases.get(viewerId);
      if (viewerAliases != null && viewerAliases.containsKey(userId)) {
        user.put("alias", viewerAliases.get(userId));
      }
    }
    return user;
  }

  private Map<String, Object> userInfo(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("user", userAsSeenBy(r.require("userId"), r.userId));
    return data;
  }

  private Map<String, Object> userProfile(ApiStubServer.Request r) {
    return userProfile(r.require("userId"), r);
  }

  /**
   * The card's profile as api/user/profile gives it, with what the card reads beside it: the
   * user's role in the live (extraInfo), its privacy switch and its city; no follow request is
   * kept pending (a follow takes at once).
   */
  private Map<String, Object> liveUserProfile(ApiStubServer.Request r) {
    Map<String, Object> data = userProfile(r.require("user"), r);
    Map<String, Object> profile = (Map<String, Object>) data.get("userProfile");
    Map<String, Object> user = (Map<String, Object>) profile.get("profile");
    user.put("extraInfo", new LinkedHashMap<>(java.util.Collections.singletonMap("assistantType", 0)));
    Map<String, Object> settings = new LinkedHashMap<>();
    settings.put("privacy_user", Boolean.TRUE.equals(user.get("privacy_user")));
    profile.putIfAbsent("userSettingOption", settings);
    profile.put("followRequesting", false);
    if (user.get("city") != null) {
      profile.put("cityCode", user.get("city"));
      profile.put("cityName", user.get("city"));
    }
    return data;
  }

  private Map<String, Object> userProfile(String userId, ApiStubServer.Request r) {
    Map<String, Object> user = userAsSeenBy(userId, r.userId);
    Map<String, Object> counts = new LinkedHashMap<>();
    counts.put("fan", followerCount(userId));
    counts.put("follow", setOf(follows, userId).size());
    int publicPhotos = 0;
    for (Map<String, Object> photo : photos.getOrDefault(userId, new ArrayList<>())) {
      publicPhotos += Boolean.TRUE.equals(photo.get("private")) ? 0 : 1;
    }
    counts.put("photo_public", publicPhotos);
    Map<String, Object> profile = new LinkedHashMap<>();
    profile.put("profile", user);
    profile.put("ownerCount", counts);
    profile.put("isFollowing", user.containsKey("isFollowing") && (Boolean) user.get("isFollowing"));
    profile.put("isBlocked", user.containsKey("isBlocked") && (Boolean) user.get("isBlocked"));
    if (userId.equals(r.userId)) {
      // the owner's own settings come with her profile (off unless her record says so)
      Map<String, Object> settings = new LinkedHashMap<>();
      for (String key : new String[] {"privacy_user", "privacy_location", "privacy_news", "auto_save_to_local"}) {
        settings.put(key, Boolean.TRUE.equals(user.get(key)));
      }
      profile.put("userSettingOption", settings);
      // and the birthday and city her edit page saved, which it shows again
      profile.put("birthday", user.get("birthday"));
      profile.put("cityCode", user.get("city"));
      profile.put("cityName", user.get("city"));
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("userProfile", profile);
    return data;
  }

  private Map<String, Object> follow(ApiStubServer.Request r) {
    String me = signedIn(r);
    String userId = r.require("userId");
    userOf(userId);
    int type = Integer.parseInt(r.require("ftype"));
    if (type == FOLLOW) {
      if (isBlocked(userId, me)) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "blocked by this user");
      }
      follow(me, userId);
    } else if (type == REMOVE_FOLLOWER) {
      setOf(follows, userId).remove(me);
    } else {
      setOf(follows, me).remove(userId);
    }
    return new LinkedHashMap<>();
  }

  private Map<String, Object> followList(ApiStubServer.Request r) {
    String userId = r.param("touid") != null ? r.param("touid") : r.require("user");
    String type = r.param("ftype");
    List<String> ids = new ArrayList<>();
    if (type != null && Integer.parseInt(type) == LIST_FOLLOWERS) {
      for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
        if (entry.getValue().contains(userId)) {
          ids.add(entry.getKey());
        }
      }
    } else if (type != null) {
      ids.addAll(setOf(follows, userId));
    } else {
      // listFriends: users following each other with userId.
      for (String followed : setOf(follows, userId)) {
        if (isFollowing(followed, userId)) {
          ids.add(followed);
        }
      }
    }
    // Pages of PAGE_SIZE users; "pcursor" is the index of the first one, NO_MORE at the end.
    int from = r.param("pcursor") == null ? 0 : Math.min(ids.size(), Integer.parseInt(r.param("pcursor")));
    int to = Math.min(ids.size(), from + PAGE_SIZE);
    Map<String, Object> page = usersPage(ids.subList(from, to), r.userId);
    page.put("pcursor", to < ids.size() ? String.valueOf(to) : NO_MORE);
    return page;
  }

  private Map<String, Object> usersPage(List<String> ids, String viewerId) {
    List<Map<String, Object>> users = new ArrayList<>();
    for (String id : ids) {
      if (mServer.users.containsKey(id)) {
        users.add(userAsSeenBy(id, viewerId));
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("users", users);
    data.put("pcursor", NO_MORE);
    return data;
  }

  private Map<String, Object> atList(ApiStubServer.Request r) {
    return usersPage(new ArrayList<>(setOf(follows, r.require("userId"))), r.userId);
  }

  private Map<String, Object> block(ApiStubServer.Request r, boolean add) {
    String me = signedIn(r);
    String blocked = r.require("blockedUid");
    userOf(blocked);
    if (add) {
      setOf(blocks, me).add(blocked);
      // Blocking ends the follow both ways (it also removes a follower).
      setOf(follows, me).remove(blocked);
      setOf(follows, blocked).remove(me);
    } else {
      setOf(blocks, me).remove(blocked);
    }
    return new LinkedHashMap<>();
  }

  private Map<String, Object> blockList(ApiStubServer.Request r) {
    String me = signedIn(r);
    List<Map<String, Object>> list = new ArrayList<>();
    for (String id : setOf(blocks, me)) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("blockedUser", userAsSeenBy(id, me));
      item.put("operator", me);
      item.put("blockedTime", System.currentTimeMillis());
      list.add(item);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("blockedUsers", list);
    data.put("pcursor", NO_MORE);
    return data;
  }

  private Map<String, Object> alias(ApiStubServer.Request r) {
    String me = signedIn(r);
    String target = r.require("targetId");
    userOf(target);
    Map<String, String> mine = aliases.get(me);
    if (mine == null) {
      mine = new ConcurrentHashMap<>();
      aliases.put(me, mine);
    }
    String alias = r.param("alias");
    if (alias == null || alias.isEmpty()) {
      mine.remove(target);
    } else {
      mine.put(target, alias);
    }
    return new LinkedHashMap<>();
  }

  /** Every alias the signed-in user gave, as "relationAlias" entries of userId and alias. */
  private Map<String, Object> aliasList(ApiStubServer.Request r) {
    Map<String, String> mine = aliases.get(signedIn(r));
    List<Map<String, Object>> list = new ArrayList<>();
    if (mine != null) {
      for (Map.Entry<String, String> entry : mine.entrySet()) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", entry.getKey());
        info.put("alias", entry.getValue());
        list.add(info);
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("relationAlias", list);
    return data;
  }

  /** A token message for a share of the page at the app link "uri" to one platform (1 to 4). */
  private Map<String, Object> shareToken(ApiStubServer.Request r) {
    signedIn(r);
    String uri = r.require("uri");
    tokenSharedUris.add(uri);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("shareMessage", "Open the app to see #" + Integer.toHexString(uri.hashCode()) + "# ");
    data.put("downloadMessage", "Get the app at http://" + mServer.host() + "/download");
    return data;
  }

  private Map<String, Object> shareProfile(ApiStubServer.Request r) {
    String userId = r.require("userId");
    Map<String, Object> user = userOf(userId);
    return shareWording("profile", userId, String.valueOf(user.get("user_name")), "http://" + mServer.host() + "/profile/" + userId, false);
  }

  /** The platforms the app shares to, each with the channel code ("cc") of its links. */
  private static final String[][] SHARE_PLATFORMS = {{"wechat", "share_wxms"}, {"wechat_moments", "share_wxtl"},
      {"qq2.0", "share_qqms"}, {"qzone", "share_qzone"}, {"weibo", "share_weibo"}, {"copylink", "share_copylink"}};

  /**
   * A share's wording (api/share/profile, photo, liveStream): one entry per platform with the
   * title and the link, which carries the platform's cc when withCc (the link then has a query).
   */
  static Map<String, Object> shareWording(String type, String id, String title, String url, boolean withCc) {
    Map<String, Object> shareInfo = new LinkedHashMap<>();
    for (String[] platform : SHARE_PLATFORMS) {
      Map<String, Object> info = new LinkedHashMap<>();
      info.put("platform", platform[0]);
      info.put("title", title);
      info.put("shareUrl", withCc ? url + "&cc=" + platform[1] : url);
      shareInfo.put(platform[0], info);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("shareType", type);
    data.put("shareId", id);
    data.put("title", title);
    data.put("shareInfo", shareInfo);
    return data;
  }

  /** One user's public (or, for the owner, private) photos. */
  private Map<String, Object> profileFeed(ApiStubServer.Request r) {
    String userId = r.require("userId");
    boolean wantPrivate = "private".equals(r.param("privacy"));
    if (wantPrivate && !userId.equals(r.userId)) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "private photos are the owner's");
    }
    List<Map<String, Object>> feeds = new ArrayList<>();
    List<Map<String, Object>> list = photos.get(userId);
    if (list != null && !isBlocked(userId, r.userId == null ? "" : r.userId)) {
      for (Map<String, Object> photo : list) {
        if (Boolean.TRUE.equals(photo.get("private")) == wantPrivate) {
          feeds.add(photo);
        }
      }
    }
    return feedPage(feeds);
  }

  /** The signed-in user's liked photos. */
  private Map<String, Object> likedFeed(ApiStubServer.Request r) {
    String me = signedIn(r);
    List<Map<String, Object>> feeds = new ArrayList<>();
    List<String> liked = likes.get(me);
    if (liked != null) {
      for (String photoId : liked) {
        for (List<Map<String, Object>> list : photos.values()) {
          for (Map<String, Object> photo : list) {
            if (photoId.equals(photo.get("photo_id")) && !Boolean.TRUE.equals(photo.get("private"))) {
              feeds.add(photo);
            }
          }
        }
      }
    }
    return feedPage(feeds);
  }

  private static Map<String, Object> feedPage(List<Map<String, Object>> feeds) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("feeds", feeds);
    data.put("pcursor", NO_MORE);
    return data;
  }

  private Map<String, Object> uploadContacts(ApiStubServer.Request r) {
    signedIn(r);
    uploadedContacts.add(r.require("contacts"));
    return new LinkedHashMap<>();
  }
}
