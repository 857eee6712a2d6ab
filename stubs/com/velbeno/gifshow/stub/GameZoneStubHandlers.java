package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the game zone part of the app's API server (the endpoints GameLiveApi declares for
 * the home live tab, the game recommendation tab, followed games, the first start's interest guide,
 * the category list and game detail with its lives and videos). It keeps a game catalog (filled with {@link #addGame} and {@link #addCategory}), each
 * user's followed games and custom interest tags, and home banners, and answers from them.
 */
public final class GameZoneStubHandlers {
  /** Games by id, in insertion order; each game is a map of the fields QGameInfo reads. */
  public final Map<String, Map<String, Object>> games = Collections.synchronizedMap(new LinkedHashMap<>());
  /** Categories in insertion order; each a map of abbreviation, displayName, shortName. */
  public final List<Map<String, Object>> categories = new CopyOnWriteArrayList<>();
  /** Game ids of the banners on the recommendation tab, in order. */
  public final List<String> bannerGameIds = new CopyOnWriteArrayList<>();
  /** Followed game ids by user id. */
  public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
  /** Custom interest tags (game ids, in the user's order) by user id. */
  public final Map<String, List<String>> interests = new ConcurrentHashMap<>();
  /** Live items (feed photo maps with a liveStreamId) by game id, for a game's live list. */
  public final Map<String, List<Map<String, Object>>> lives = new ConcurrentHashMap<>();
  /** Video items (feed photo maps) by game id, for a game's video tab. */
  public final Map<String, List<Map<String, Object>>> videos = new ConcurrentHashMap<>();
  /** How many games the first start's interest guide lets the user pick. */
  public volatile int interestLimit = 6;
  /** Live tags (maps of tagId, tagName, type) by game id, for a game's live tab. */
  public final Map<String, List<Map<String, Object>>> tags = new ConcurrentHashMap<>();
  /** Recommended hero names by game id, shown when the live tab's hero tag is chosen. */
  public final Map<String, List<String>> recoHeroes = new ConcurrentHashMap<>();
  private ApiStubServer mServer;

  /** Registers the game zone endpoints on the server and returns the handlers' state. */
  public static GameZoneStubHandlers install(ApiStubServer server) {
    final GameZoneStubHandlers zone = new GameZoneStubHandlers();
    zone.mServer = server;
    server.handle("/api/tag/interest", zone::interestTags);
    server.handle("/api/tag/interest/update", zone::updateInterestTags);
    server.handle("/api/tag/interest/config", zone::interestConfig);
    server.handle("/api/game/reco", zone::recommendedGames);
    server.handle("/api/game/category", zone::categoryList);
    server.handle("/api/game/list", zone::gameList);
    server.handle("/api/game/info", zone::gameInfo);
    server.handle("/api/game/follow", request -> zone.follow(request, true));
    server.handle("/api/game/follow/cancel", request -> zone.follow(request, false));
    server.handle("/api/game/follow/list", zone::followedGames);
    server.handle("/api/game/feed/combine", zone::recommendationFeed);
    server.handle("/api/app/tag/list", zone::liveTags);
    server.handle("/api/app/tag/liveStreams", zone::gameLives);
    server.handle("/api/app/tag/photos", zone::gameVideos);
    return zone;
  }

  public Map<String, Object> addGame(String gameId, String name, String categoryAbbr) {
    Map<String, Object> game = new LinkedHashMap<>();
    game.put("gameId", gameId);
    game.put("name", name);
    game.put("shortName", name);
    game.put("categoryAbbr", categoryAbbr);
    game.put("exp_tag", "game_" + gameId);
    games.put(gameId, game);
    return game;
  }

  public Map<String, Object> addCategory(String abbreviation, String displayName) {
    Map<String, Object> category = new LinkedHashMap<>();
    category.put("abbreviation", abbreviation);
    category.put("displayName", displayName);
    category.put("shortName", displayName);
    categories.add(category);
    return category;
  }

  private Map<String, Object> game(String gameId, String userId) {
    Map<String, Object> game = games.get(gameId);
    if (game == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such game: " + gameId);
    }
    Map<String, Object> copy = new LinkedHashMap<>(game);
    Set<String> followed = userId == null ? null : follows.get(userId);
    copy.put("followed", followed != null && followed.contains(gameId));
    int followers = 0;
    for (Set<String> set : follows.values()) {
      followers += set.contains(gameId) ? 1 : 0;
    }
    copy.put("followCount", String.valueOf(followers));
    return copy;
  }

  private Map<String, Object> tag(String gameId) {
    Map<String, Object> game = games.get(gameId);
    Map<String, Object> tag = new LinkedHashMap<>();
    tag.put("gameId", gameId);
    tag.put("name", game == null ? null : game.get("name"));
    tag.put("shortName", game == null ? null : game.get("shortName"));
    tag.put("coverUrl", game == null ? null : game.get("coverUrl"));
    return tag;
  }

  private static String requireUser(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in first");
    }
    return request.userId;
  }

  /** The user's custom tags under "interests"; the followed games not among them under "recos". */
  Map<String, Object> interestTags(ApiStubServer.Request request) {
    List<Map<String, Object>> custom = new ArrayList<>();
    List<Map<String, Object>> recos = new ArrayList<>();
    List<String> chosen = request.userId == null ? null : interests.get(request.userId);
    if (chosen != null) {
      for (String gameId : chosen) {
        custom.add(tag(gameId));
      }
    }
    Set<String> followed = request.userId == null ? null : follows.get(request.userId);
    if (followed != null) {
      for (String gameId : followed) {
        if (chosen == null || !chosen.contains(gameId)) {
          recos.add(tag(gameId));
        }
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("interests", custom);
    data.put("recos", recos);
    return data;
  }

  /** The first start's guide: every game of the catalog as an interest to pick, and how many may be picked. */
  Map<String, Object> interestConfig(ApiStubServer.Request request) {
    List<Map<String, Object>> list = new ArrayList<>();
    for (String gameId : new ArrayList<>(games.keySet())) {
      list.add(tag(gameId));
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("interests", list);
    data.put("limit", interestLimit);
    return data;
  }

  /** "interests" is a JSON array of game ids, e.g. ["1","2"]; it replaces the user's tags. */
  Map<String, Object> updateInterestTags(ApiStubServer.Request request) {
    String userId = requireUser(request);
    String text = request.require("interests").trim();
    if (!text.startsWith("[") || !text.endsWith("]")) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "interests must be a JSON array");
    }
    List<String> ids = new ArrayList<>();
    for (String part : text.substring(1, text.length() - 1).split(",")) {
      String id = part.trim().replace("\"", "");
      if (!id.isEmpty()) {
        game(id, userId);
        ids.add(id);
      }
    }
    interests.put(userId, ids);
    return new LinkedHashMap<>();
  }

  /** The first "limit" games of the catalog that the user does not follow. */
  Map<String, Object> recommendedGames(ApiStubServer.Request request) {
    int limit = Integer.parseInt(request.require("limit"));
    Set<String> followed = request.userId == null ? null : follows.get(request.userId);
    List<Map<String, Object>> list = new ArrayList<>();
    for (String gameId : new ArrayList<>(games.keySet())) {
      if (list.size() >= limit) {
        break;
      }
      if (followed == null || !followed.contains(gameId)) {
        list.add(game(gameId, request.userId));
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("games", list);
    return data;
  }

  Map<String, Object> categoryList(ApiStubServer.Request request) {
    int limit = Integer.parseInt(request.require("limit"));
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("category", new ArrayList<>(categories.subList(0, Math.min(limit, categories.size()))));
    return data;
  }

  /** The games whose categoryAbbr is the "category" param, with the category itself. */
  Map<String, Object> gameList(ApiStubServer.Request request) {
    String abbreviation = request.require("category");
    Map<String, Object> category = null;
    for (Map<String, Object> each : categories) {
      if (abbreviation.equals(each.get("abbreviation"))) {
        category = each;
      }
    }
    if (category == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such category: " + abbreviation);
    }
    List<Map<String, Object>> list = new ArrayList<>();
    for (String gameId : new ArrayList<>(games.keySet())) {
      if (abbreviation.equals(games.get(gameId).get("categoryAbbr"))) {
        list.add(game(gameId, request.userId));
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("cat", category);
    data.put("title", category.get("displayName"));
    data.put("games", list);
    return data;
  }

  Map<String, Object> gameInfo(ApiStubServer.Request request) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("app", game(request.require("id"), request.userId));
    return data;
  }

  Map<String, Object> follow(ApiStubServer.Request request, boolean follow) {
    String userId = requireUser(request);
    String gameId = request.require("gameId");
    game(gameId, userId);
    Set<String> set = follows.computeIfAbsent(userId, key -> Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    if (follow) {
      set.add(gameId);
    } else {
      set.remove(gameId);
    }
    return new LinkedHashMap<>();
  }

  /** Pages of 20 followed games; "pcursor" is the index of the first one, "no_more" at the end. */
  Map<String, Object> followedGames(ApiStubServer.Request request) {
    String userId = requireUser(request);
    Set<String> set = follows.get(userId);
    List<String> ids = set == null ? new ArrayList<>() : new ArrayList<>(set);
    return ApiStubServer.page(ids, request.param("pcursor"), 20, "games", gameId -> game(gameId, userId));
  }

  /**
   * The banners of the banner games (the home live tab's and the recommendation tab's): each
   * links to a web page address for its game on this server's host (the in-app browser opens it)
   * and shows a picture this server serves.
   */
  public List<Map<String, Object>> banners(String userId) {
    List<Map<String, Object>> banners = new ArrayList<>();
    long bannerId = 1;
    for (String gameId : bannerGameIds) {
      Map<String, Object> banner = new LinkedHashMap<>();
      banner.put("bannerId", bannerId++);
      banner.put("link", "http://" + mServer.host() + "/pages/game/" + gameId + ".html");
      banner.put("campaignName", game(gameId, userId).get("name"));
      mServer.images.put("/banner/" + gameId + ".png", FeedStubHandlers.png(75, 30, 0x3F6FBF));
      banner.put("picUrl", mServer.cdnUrls("/banner/" + gameId + ".png"));
      banners.add(banner);
    }
    return banners;
  }

  /** The recommendation tab: banners of the banner games, then the games as today's picks. */
  Map<String, Object> recommendationFeed(ApiStubServer.Request request) {
    List<Map<String, Object>> banners = banners(request.userId);
    List<Map<String, Object>> recos = new ArrayList<>();
    for (String gameId : new ArrayList<>(games.keySet())) {
      recos.add(game(gameId, request.userId));
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("bannerList", banners);
    data.put("todayRecos", recos);
    data.put("hotTalks", new ArrayList<>());
    data.put("reviewList", new ArrayList<>());
    data.put("pcursor", "no_more");
    return data;
  }

  /** A game's live tags and recommended heroes (none unless set in {@link #tags}, {@link #recoHeroes}). */
  Map<String, Object> liveTags(ApiStubServer.Request request) {
    String gameId = request.require("gameId");
    game(gameId, request.userId);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("tagList", tags.getOrDefault(gameId, new ArrayList<>()));
    data.put("recoHeroes", recoHeroes.getOrDefault(gameId, new ArrayList<>()));
    return data;
  }

  /**
   * Pages of a game's lives; "pcursor" is the index of the first one, "no_more" at the end. A
   * non-empty "heroName" keeps only the lives whose "heroName" is that hero.
   */
  Map<String, Object> gameLives(ApiStubServer.Request request) {
    String gameId = request.require("gameId");
    game(gameId, request.userId);
    List<Map<String, Object>> all = lives.get(gameId);
    List<Map<String, Object>> list = all == null ? new ArrayList<>() : new ArrayList<>(all);
    String hero = request.param("heroName");
    if (hero != null && !hero.isEmpty()) {
      list.removeIf(live -> !hero.equals(live.get("heroName")));
    }
    Map<String, Object> data = ApiStubServer.page(list, request.param("pcursor"), Integer.parseInt(request.require("limit")),
        "feeds", live -> {
          // this list's items carry their play settings under "playInfo"
          Map<String, Object> item = new LinkedHashMap<>(live);
          item.putIfAbsent("playInfo", new LinkedHashMap<>());
          return item;
        });
    data.put("totalCount", list.size());
    return data;
  }

  /** Pages of a game's videos; "pcursor" is the index of the first one, "no_more" at the end. */
  Map<String, Object> gameVideos(ApiStubServer.Request request) {
    String gameId = request.require("gameId");
    game(gameId, request.userId);
    return ApiStubServer.page(new ArrayList<>(videos.getOrDefault(gameId, new ArrayList<>())), request.param("pcursor"),
        Integer.parseInt(request.require("limit")), "feeds", video -> video);
  }
}
