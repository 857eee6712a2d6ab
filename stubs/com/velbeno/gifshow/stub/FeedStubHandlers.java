package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's home feed endpoints (the recommended photo feed, the follow
 * photo and live feeds, the follow-up live feed shown when no followed user is live, and the live
 * tab's banners, the game zone's, and photos by id). It
 * keeps a small in-memory set of users and feed items that it creates, pages through them by
 * "pcursor" (the index of the next item; "no_more" at the end; the recommended feed keeps each
 * caller's cursor itself) and answers only a logged-in caller on the follow feeds, with the items
 * of the users that caller follows. It also serves each live's cover thumbnail (a small PNG), marks
 * the photos whose author has a live in the feeds ("use_live"), and gives a feed photo's or live's
 * share wording (its caption and link per platform).
 */
public final class FeedStubHandlers {

  /** Recommended photo feed (the hot tab). */
  public static final String RECOMMEND_PHOTO = "/api/feed/reco/photo";
  /** Photo feed of the users the caller follows. */
  public static final String FOLLOW_PHOTO = "/api/feed/myfollow/photo";
  /** Live streams of the users the caller follows. */
  public static final String FOLLOW_LIVE = "/api/feed/myfollow/livestream";
  /** Recommended live streams for a follow tab with nobody live. */
  public static final String FOLLOW_UP_LIVE = "/api/feed/reco/follow/livestream";
  /** Recommended live streams (the home screen's live tab). */
  public static final String RECOMMEND_LIVE = "/api/feed/reco/livestream";
  public static final String HOME_BANNERS = "/api/banner/home";
  /** Like (cancel "0") or unlike (cancel "1") of a photo by the caller. */
  public static final String LIKE_PHOTO = "/api/photo/like";
  /** The follow feed of the main API service. */
  public static final String MY_FOLLOW = "/rest/gzone/feed/myfollow";
  /** A feed photo's and a feed live's share wording. */
  public static final String SHARE_PHOTO = "/api/share/photo";
  public static final String SHARE_LIVE = "/api/share/liveStream";
  /** The photos of a comma-separated list of ids (a feed card's play with free traffic on asks it). */
  public static final String PHOTO_INFO = "/rest/gzone/photo/info";
  public static final String NO_MORE = "no_more";

  private final ApiStubServer mServer;
  /** Feed items in the server's order; each is the flat map the app reads. */
  public final List<Map<String, Object>> photos = new CopyOnWriteArrayList<>();
  /** The campaign fields the recommended live feed's pages carry (e.g. "duringSpringFestival2019Campaign"). */
  public final Map<String, Object> campaign = new java.util.concurrent.ConcurrentHashMap<>();
  /** Follower id -> ids of the users that follower follows. */
  public final Map<String, List<String>> follows = new LinkedHashMap<>();
  private int mNextPhotoId = 1;
  /** Caller -> cursor after the last recommended page served to it. */
  private final Map<String, String> mServed = new java.util.concurrent.ConcurrentHashMap<>();

  private FeedStubHandlers(ApiStubServer server) {
    mServer = server;
  }

  /** Adds the feed endpoints to the server, with three users and a dozen photos and two lives. */
  public static FeedStubHandlers install(ApiStubServer server) {
    final FeedStubHandlers feeds = new FeedStubHandlers(server);
    for (int i = 1; i <= 3; i++) {
      server.addUser("10" + i, "player" + i);
    }
    for (int i = 0; i < 12; i++) {
      feeds.addVideo("10" + (i % 3 + 1), "video " + (i + 1));
    }
    feeds.addLive("101", "live of player1");
    feeds.addLive("102", "live of player2");
    server.handle(RECOMMEND_PHOTO, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        int count = parseInt(request.param("count"), 20);
        // The request names no cursor: the first page starts over, later pages continue after
        // what this caller (its user, else its device) was last served.
        String caller = request.userId != null ? request.userId : String.valueOf(request.param("did"));
        String cursor = "true".equals(request.param("isFirstPage")) ? null : feeds.mServed.get(caller);
        Map<String, Object> page = feeds.page(feeds.select(null, false), cursor, count);
        feeds.mServed.put(caller, (String) page.get("pcursor"));
        return page;
      }
    });
    ApiStubServer.Handler followPhotos = new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        String userId = feeds.requireLogin(request);
        return feeds.page(feeds.select(feeds.followedBy(userId), false), request.param("pcursor"),
            parseInt(request.param("count"), 20));
      }
    };
    server.handle(FOLLOW_PHOTO, followPhotos);
    server.handle(MY_FOLLOW, followPhotos);
    server.handle(FOLLOW_LIVE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        String userId = feeds.requireLogin(request);
        return feeds.page(feeds.select(feeds.followedBy(userId), true), request.param("pcursor"),
            parseInt(request.param("count"), 20));
      }
    });
    server.handle(RECOMMEND_LIVE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        Map<String, Object> page = feeds.page(feeds.select(null, true), request.param("pcursor"),
            parseInt(request.param("count"), 20));
        page.put("totalCount", ((List<?>) page.get("feeds")).size());
        page.putAll(feeds.campaign);
        return page;
      }
    });
    server.handle(HOME_BANNERS, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        Map<String, Object> banners = new LinkedHashMap<>();
        banners.put("banners", feeds.mServer.gameZone.banners(request.userId));
        banners.put("carouselInterval", 5000);
        banners.put("pauseInterval", 3000);
        return banners;
      }
    });
    server.handle(LIKE_PHOTO, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        feeds.requireLogin(request);
        Map<String, Object> photo = feeds.find(request.require("photoId"));
        boolean like = "0".equals(request.param("cancel"));
        synchronized (feeds) {
          if (((Integer) photo.get("liked") == 1) != like) {
            photo.put("liked", like ? 1 : 0);
            photo.put("like_count", (Integer) photo.get("like_count") + (like ? 1 : -1));
          }
        }
        return new LinkedHashMap<>();
      }
    });
    server.handle(PHOTO_INFO, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String photoId : request.require("photoIds").split(",")) {
          if (!photoId.trim().isEmpty()) {
            list.add(feeds.find(photoId.trim()));
          }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("photos", list);
        return data;
      }
    });
    server.handle(FOLLOW_UP_LIVE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        return feeds.page(feeds.select(null, true), request.param("pcursor"),
            parseInt(request.param("count"), 20));
      }
    });
    // the wording of a share: the item's caption, and its link (with its id and author) per platform
    server.handle(SHARE_PHOTO, request -> {
      Map<String, Object> photo = feeds.find(request.require("photoId"));
      return ProfileStubHandlers.shareWording("photo", (String) photo.get("photo_id"), (String) photo.get("caption"),
          "http://" + server.host() + "/photo/" + photo.get("photo_id") + "?" + photo.get("share_info"), true);
    });
    server.handle(SHARE_LIVE, request -> {
      String liveStreamId = request.require("liveStreamId");
      for (Map<String, Object> live : feeds.photos) {
        if (liveStreamId.equals(live.get("liveStreamId"))) {
          return ProfileStubHandlers.shareWording("liveStream", liveStreamId, (String) live.get("caption"),
              "http://" + server.host() + "/live/" + liveStreamId + "?" + live.get("share_info"), true);
        }
      }
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such live");
    });
    return feeds;
  }

  /** Makes follower follow the given user. */
  public synchronized void follow(String followerId, String userId) {
    List<String> list = follows.get(followerId);
    if (list == null) {
      list = new ArrayList<>();
      follows.put(followerId, list);
    }
    if (!list.contains(userId)) {
      list.add(userId);
    }
  }

  public synchronized Map<String, Object> addVideo(String userId, String caption) {
    Map<String, Object> photo = newItem(userId, caption);
    photo.put("main_url", "http://127.0.0.1/video/" + photo.get("photo_id") + ".mp4");
    // The CDN list the player picks its host from, the main url first.
    Map<String, Object> cdnUrl = new LinkedHashMap<>();
    cdnUrl.put("cdn", "127.0.0.1");
    cdnUrl.put("url", photo.get("main_url"));
    photo.put("main_mv_urls", new ArrayList<>(java.util.Collections.singletonList(cdnUrl)));
    photo.put("duration", 15000L);
    photo.put("like_count", 0);
    photo.put("liked", 0);
    photo.put("comment_count", 0);
    photos.add(photo);
    return photo;
  }

  public synchronized Map<String, Object> addLive(String userId, String caption) {
    Map<String, Object> photo = newItem(userId, caption);
    photo.put("liveStreamId", "live" + photo.get("photo_id"));
    // a live item carries its play settings (none here: the live stand-in answers getPlayUrl)
    photo.put("playInfo", new LinkedHashMap<>());
    photos.add(photo);
    serveCover(photo);
    return photo;
  }

  /**
   * Gives a live a cover thumbnail that this server serves (a small grey PNG); a live added before
   * the server runs gets it when first served.
   */
  private synchronized void serveCover(Map<String, Object> live) {
    if (live.containsKey("cover_thumbnail_urls") || !mServer.isRunning()) {
      return;
    }
    String path = "/cover/" + live.get("photo_id") + ".png";
    mServer.images.put(path, COVER_PNG);
    live.put("cover_thumbnail_urls", mServer.cdnUrls(path));
  }

  private static final byte[] COVER_PNG = png(36, 64, 0x7F7F7F);

  static byte[] png(int width, int height, int rgb) {
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        image.setRGB(x, y, rgb);
      }
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    try {
      javax.imageio.ImageIO.write(image, "png", out);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }

  private Map<String, Object> newItem(String userId, String caption) {
    Map<String, Object> photo = new LinkedHashMap<>();
    photo.put("photo_id", String.valueOf(mNextPhotoId++));
    photo.put("user_id", userId);
    photo.put("caption", caption);
    photo.put("timestamp", System.currentTimeMillis());
    photo.put("exp_tag", "stub");
    // what the item's share links carry: its author and its own id
    photo.put("share_info", "userId=" + userId + "&photoId=" + photo.get("photo_id"));
    photo.put("cover_url", "http://127.0.0.1/cover/" + photo.get("photo_id") + ".jpg");
    // the media's size and colour, which the list lays the cover out by before it loads
    Map<String, Object> ext = new LinkedHashMap<>();
    ext.put("w", 360);
    ext.put("h", 640);
    ext.put("color", "7F7F7F");
    photo.put("ext_params", ext);
    Map<String, Object> user = mServer.users.get(userId);
    if (user != null) {
      photo.put("user", user);
    }
    return photo;
  }

  private Map<String, Object> find(String photoId) {
    for (Map<String, Object> photo : photos) {
      if (photoId.equals(photo.get("photo_id"))) {
        return photo;
      }
    }
    throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such photo");
  }

  private String requireLogin(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
    }
    return request.userId;
  }

  private synchronized List<String> followedBy(String userId) {
    List<String> list = follows.get(userId);
    return list == null ? new ArrayList<String>() : new ArrayList<>(list);
  }

  /** Items of the given authors (all when null), lives or photos only. */
  private List<Map<String, Object>> select(List<String> authors, boolean lives) {
    List<Map<String, Object>> result = new ArrayList<>();
    for (Map<String, Object> photo : photos) {
      if (photo.containsKey("liveStreamId") != lives) {
        continue;
      }
      if (authors == null || authors.contains(photo.get("user_id"))) {
        result.add(photo);
      }
    }
    return result;
  }

  private Map<String, Object> page(List<Map<String, Object>> items, String cursor, int count) {
    int start = cursor == null || cursor.isEmpty() ? 0 : parseInt(cursor, items.size());
    for (Map<String, Object> item : items) {
      if (item.containsKey("liveStreamId")) {
        serveCover(item);
      } else {
        // a photo whose author is live now leads into the live ("use_live")
        item.put("use_live", !select(java.util.Collections.singletonList((String) item.get("user_id")), true).isEmpty());
      }
    }
    int end = Math.min(items.size(), start + Math.max(count, 1));
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("feeds", start < end ? new ArrayList<>(items.subList(start, end)) : new ArrayList<>());
    data.put("pcursor", end < items.size() ? String.valueOf(end) : NO_MORE);
    data.put("llsid", String.valueOf(System.nanoTime()));
    return data;
  }

  private static int parseInt(String text, int fallback) {
    try {
      return text == null ? fallback : Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
