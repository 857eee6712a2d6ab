package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's endpoints of the audience's extras in a live room: the shop list
 * of a live stream (its items set per stream in commodities, in the anchor's order), and reports:
 * the reasons offered (reportReasons) and the reports of a room or of a user in it (kept in order);
 * an anchor's blocked sensitive words, which the room's admins query, add and delete, and the anchor
 * too from the streamer's side (mate/sensitiveWord/*: the session user's own words); the summary
 * of an ended live (endSummaries) and the lives recommended after it (endRecommends); the startup
 * config's live part (liveConfig: the live room's switches; none is served while it is empty) and its
 * speed-test switch (socketSpeedTestOn); the guest chat sessions an audience ends (endedLiveChats).
 */
public final class LiveAudienceStubHandlers {

  public static final String SHOP_LIST = "/rest/gzone/live/shop/mobile/commodity";
  public static final String REPORT_MENU = "/api/report/menu";
  public static final String REPORT_AUTHOR = "/api/report/author";
  public static final String REPORT_AUDIENCE = "/api/report/audience";
  public static final String SENSITIVE_QUERY = "/rest/gzone/live/sensitiveWord/query";
  public static final String SENSITIVE_ADD = "/rest/gzone/live/sensitiveWord/add";
  public static final String SENSITIVE_DELETE = "/rest/gzone/live/sensitiveWord/delete";
  public static final String MATE_SENSITIVE_QUERY = "/rest/gzone/live/mate/sensitiveWord/query";
  public static final String MATE_SENSITIVE_ADD = "/rest/gzone/live/mate/sensitiveWord/add";
  public static final String MATE_SENSITIVE_DELETE = "/rest/gzone/live/mate/sensitiveWord/delete";
  public static final String END_SUMMARY = "/api/live/getEndSummary";
  public static final String END_RECOMMEND = "/api/live/getEndRecommend";
  public static final String STARTUP = "/api/system/startup";
  public static final String LIVE_CHAT_END = "/rest/gzone/live/liveChat/end";

  /** Per live stream id: its shop items, each {"id", "title", "displayPrice", "sequence"}. */
  public final Map<String, List<Map<String, Object>>> commodities = new ConcurrentHashMap<>();

  /** The reasons a report may give: {"title", "type"}. */
  public final List<Map<String, Object>> reportReasons = new ArrayList<>();
  /** Reports: liveStreamId, reportType, reportedUserId (a user's) or none (the room's), userId. */
  public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

  /** Per anchor id: the words blocked in the anchor's rooms. */
  public final Map<String, List<String>> sensitiveWords = new ConcurrentHashMap<>();

  /** Per live stream id: its summary once ended ({"liveDuration", "watchingUserCount", "likeUserCount"}). */
  public final Map<String, Map<String, Object>> endSummaries = new ConcurrentHashMap<>();
  /** Per live stream id: the lives (feed items) recommended when it ends. */
  public final Map<String, List<Map<String, Object>>> endRecommends = new ConcurrentHashMap<>();

  /** The startup config's live switches, e.g. "disableLiveEndGetRecommend". */
  public final Map<String, Object> liveConfig = new ConcurrentHashMap<>();
  /** The startup config's "socket_speed_test_on": the long connection's speed test. */
  public volatile boolean socketSpeedTestOn;
  /** The guest chat session ids of the chats ended, in order ("" for a chat with no session). */
  public final List<String> endedLiveChats = new CopyOnWriteArrayList<>();

  private LiveAudienceStubHandlers() {
    for (Object[] reason : new Object[][] {{"spam", 1}, {"abuse", 2}}) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("title", reason[0]);
      item.put("type", reason[1]);
      reportReasons.add(item);
    }
  }

  public static LiveAudienceStubHandlers install(ApiStubServer server) {
    final LiveAudienceStubHandlers audience = new LiveAudienceStubHandlers();
    server.handle(SHOP_LIST, request -> {
      String liveStreamId = request.require("liveStreamId");
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("commodityList", new ArrayList<>(audience.commodities.getOrDefault(liveStreamId, new ArrayList<>())));
      return data;
    });
    server.handle(REPORT_MENU, request -> {
      request.require("sourceType");
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("list", new ArrayList<>(audience.reportReasons));
      return data;
    });
    ApiStubServer.Handler report = request -> {
      Map<String, String> sent = new LinkedHashMap<>();
      sent.put("liveStreamId", request.require("liveStreamId"));
      sent.put("reportType", request.require("reportType"));
      if (request.path.equals(REPORT_AUDIENCE)) {
        sent.put("reportedUserId", request.require("reportedUserId"));
      }
      sent.put("userId", request.userId);
      audience.reports.add(sent);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("msg", "reported");
      return data;
    };
    server.handle(REPORT_AUTHOR, report);
    // the startup config other parts give (friend sources...) gets the live part added
    final ApiStubServer.Handler earlier = server.handler(STARTUP);
    server.handle(STARTUP, request -> {
      // with no live switch set there is no live part to give, and the app keeps its saved one
      if (audience.liveConfig.isEmpty() && !audience.socketSpeedTestOn) {
        if (earlier == null) {
          throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no startup config");
        }
        return earlier.handle(request);
      }
      Map<String, Object> data = earlier == null ? new LinkedHashMap<>() : new LinkedHashMap<>(earlier.handle(request));
      if (!audience.liveConfig.isEmpty()) {
        data.put("liveConfig", new LinkedHashMap<>(audience.liveConfig));
      }
      data.put("socket_speed_test_on", audience.socketSpeedTestOn);
      return data;
    });
    server.handle(END_SUMMARY, request -> {
      Map<String, Object> summary = audience.endSummaries.get(request.require("liveStreamId"));
      if (summary == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "live not ended");
      }
      return new LinkedHashMap<>(summary);
    });
    server.handle(END_RECOMMEND, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("lives", new ArrayList<>(audience.endRecommends.getOrDefault(request.require("liveStreamId"), new ArrayList<>())));
      return data;
    });
    server.handle(SENSITIVE_QUERY, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("words", new ArrayList<>(audience.words(request.require("authorId"))));
      return data;
    });
    server.handle(SENSITIVE_ADD, request -> {
      audience.words(request.require("authorId")).add(request.require("word"));
      return new LinkedHashMap<>();
    });
    server.handle(SENSITIVE_DELETE, request -> {
      audience.words(request.require("authorId")).remove(request.require("word"));
      return new LinkedHashMap<>();
    });
    // the streamer's own words: the streamer side sends no authorId, the session names the anchor
    server.handle(MATE_SENSITIVE_QUERY, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("words", new ArrayList<>(audience.words(LivePartnerStubHandlers.requireUser(request))));
      return data;
    });
    server.handle(MATE_SENSITIVE_ADD, request -> {
      List<String> words = audience.words(LivePartnerStubHandlers.requireUser(request));
      String word = request.require("word");
      if (!words.contains(word)) {
        words.add(word);
      }
      return new LinkedHashMap<>();
    });
    server.handle(MATE_SENSITIVE_DELETE, request -> {
      audience.words(LivePartnerStubHandlers.requireUser(request)).remove(request.require("word"));
      return new LinkedHashMap<>();
    });
    server.handle(REPORT_AUDIENCE, report);
    server.handle(LIVE_CHAT_END, request -> {
      audience.endedLiveChats.add(String.valueOf(request.param("liveChatSessionId")));
      return new LinkedHashMap<>();
    });
    return audience;
  }

  /** Adds an item to the shop of the live stream, after those it has. */
  public Map<String, Object> addCommodity(String liveStreamId, String id, String title, String price) {
    List<Map<String, Object>> list = commodities.computeIfAbsent(liveStreamId, key -> new ArrayList<>());
    Map<String, Object> item = new LinkedHashMap<>();
    item.put("id", id);
    item.put("title", title);
    item.put("displayPrice", price);
    item.put("sequence", list.size() + 1);
    list.add(item);
    return item;
  }

  /** The words blocked in the anchor's rooms. */
  public List<String> words(String authorId) {
    return sensitiveWords.computeIfAbsent(authorId, key -> new CopyOnWriteArrayList<>());
  }
}
