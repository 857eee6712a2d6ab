package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the search part of the app's API server (the endpoints GameLiveApi declares for
 * search: hot words, suggestions while typing, the aggregate result and the user, video, live and
 * game tabs). It searches what the server already holds: its users by name, the game zone's games
 * by name and, when a feed stand-in is given, its videos and lives by caption. Matching is a
 * case-insensitive substring match.
 */
public final class SearchStubHandlers {
  /** Hot words in order; each a map of hotWord and hotWordType (2 hot, 3 activity, else plain). */
  public final List<Map<String, Object>> hotWords = new CopyOnWriteArrayList<>();

  private final ApiStubServer mServer;
  private final FeedStubHandlers mFeeds;

  private SearchStubHandlers(ApiStubServer server, FeedStubHandlers feeds) {
    mServer = server;
    mFeeds = feeds;
  }

  /** Registers the search endpoints; feeds may be null (then no videos or lives are found). */
  public static SearchStubHandlers install(ApiStubServer server, FeedStubHandlers feeds) {
    final SearchStubHandlers search = new SearchStubHandlers(server, feeds);
    server.handle("/api/search/reco", search::hotWords);
    server.handle("/api/search/suggest", search::suggest);
    server.handle("/api/search", search::aggregate);
    server.handle("/api/search/user", request -> search.page(request, "users", search.users(request.require("key"))));
    server.handle("/api/search/photo", request -> search.page(request, "photos", search.photos(request.require("key"), false)));
    server.handle("/api/search/live", request -> search.page(request, "liveStreams", search.photos(request.require("key"), true)));
    server.handle("/api/search/game", request -> search.page(request, "games", search.games(request.require("key"))));
    return search;
  }

  public Map<String, Object> addHotWord(String word, int type) {
    Map<String, Object> hotWord = new LinkedHashMap<>();
    hotWord.put("hotWord", word);
    hotWord.put("hotWordType", type);
    hotWords.add(hotWord);
    return hotWord;
  }

  Map<String, Object> hotWords(ApiStubServer.Request request) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("hotWords", new ArrayList<>(hotWords));
    return data;
  }

  /** Users whose name holds the keyword, and the matching user names as suggested words. */
  Map<String, Object> suggest(ApiStubServer.Request request) {
    String keyword = request.require("keyword");
    String ussid = UUID.randomUUID().toString();
    List<Map<String, Object>> users = users(keyword);
    List<String> words = new ArrayList<>();
    for (Map<String, Object> user : users) {
      words.add(String.valueOf(user.get("user_name")));
    }
    Map<String, Object> suggestKeywords = new LinkedHashMap<>();
    suggestKeywords.put("keywords", words);
    suggestKeywords.put("ussid", ussid);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("suggestKeywords", suggestKeywords);
    data.put("users", users);
    data.put("ussid", ussid);
    return data;
  }

  /** One page holding every kind of result; photoCount caps the videos. */
  Map<String, Object> aggregate(ApiStubServer.Request request) {
    String key = request.require("key");
    int photoCount = parseInt(request.param("photoCount"), 30);
    List<Map<String, Object>> photos = photos(key, false);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("users", users(key));
    data.put("games", games(key));
    data.put("liveStreams", photos(key, true));
    data.put("photos", photos.subList(0, Math.min(photoCount, photos.size())));
    data.put("hasMorePage", false);
    data.put("ussid", UUID.randomUUID().toString());
    return data;
  }

  /** Page "page" (from 0) of "count" results under the field name. */
  Map<String, Object> page(ApiStubServer.Request request, String field, List<Map<String, Object>> all) {
    int page = Math.max(0, parseInt(request.param("page"), 0));
    int count = Math.max(1, parseInt(request.param("count"), 30));
    int from = Math.min(all.size(), page * count);
    int to = Math.min(all.size(), from + count);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(field, new ArrayList<>(all.subList(from, to)));
    data.put("hasMorePage", to < all.size());
    data.put("ussid", UUID.randomUUID().toString());
    return data;
  }

  List<Map<String, Object>> users(String keyword) {
    List<Map<String, Object>> result = new ArrayList<>();
    for (Map<String, Object> user : mServer.users.values()) {
      if (matches(user.get("user_name"), keyword)) {
        result.add(user);
      }
    }
    return result;
  }

  List<Map<String, Object>> games(String keyword) {
    List<Map<String, Object>> result = new ArrayList<>();
    synchronized (mServer.gameZone.games) {
      for (Map<String, Object> game : mServer.gameZone.games.values()) {
        if (matches(game.get("name"), keyword)) {
          result.add(game);
        }
      }
    }
    return result;
  }

  List<Map<String, Object>> photos(String keyword, boolean live) {
    List<Map<String, Object>> result = new ArrayList<>();
    if (mFeeds == null) {
      return result;
    }
    for (Map<String, Object> photo : mFeeds.photos) {
      if (photo.containsKey("liveStreamId") == live && matches(photo.get("caption"), keyword)) {
        result.add(photo);
      }
    }
    return result;
  }

  private static boolean matches(Object text, String keyword) {
    return text != null && String.valueOf(text).toLowerCase(Locale.ROOT)
        .contains(keyword.trim().toLowerCase(Locale.ROOT));
  }

  private static int parseInt(String text, int fallback) {
    try {
      return text == null ? fallback : Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
