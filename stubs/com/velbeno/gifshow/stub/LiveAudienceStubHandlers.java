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
 * the reasons offered (reportReasons) and the reports of a room or of a user in it (kept in order).
 */
public final class LiveAudienceStubHandlers {

  public static final String SHOP_LIST = "/rest/gzone/live/shop/mobile/commodity";
  public static final String REPORT_MENU = "/api/report/menu";
  public static final String REPORT_AUTHOR = "/api/report/author";
  public static final String REPORT_AUDIENCE = "/api/report/audience";

  /** Per live stream id: its shop items, each {"id", "title", "displayPrice", "sequence"}. */
  public final Map<String, List<Map<String, Object>>> commodities = new ConcurrentHashMap<>();

  /** The reasons a report may give: {"title", "type"}. */
  public final List<Map<String, Object>> reportReasons = new ArrayList<>();
  /** Reports: liveStreamId, reportType, reportedUserId (a user's) or none (the room's), userId. */
  public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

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
    server.handle(REPORT_AUDIENCE, report);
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
}
