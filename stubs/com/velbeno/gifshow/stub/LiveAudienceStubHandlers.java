package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the API server's endpoints of the audience's extras in a live room: the shop list
 * of a live stream (its items set per stream in commodities, in the anchor's order).
 */
public final class LiveAudienceStubHandlers {

  public static final String SHOP_LIST = "/rest/gzone/live/shop/mobile/commodity";

  /** Per live stream id: its shop items, each {"id", "title", "displayPrice", "sequence"}. */
  public final Map<String, List<Map<String, Object>>> commodities = new ConcurrentHashMap<>();

  private LiveAudienceStubHandlers() {}

  public static LiveAudienceStubHandlers install(ApiStubServer server) {
    final LiveAudienceStubHandlers audience = new LiveAudienceStubHandlers();
    server.handle(SHOP_LIST, request -> {
      String liveStreamId = request.require("liveStreamId");
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("commodityList", new ArrayList<>(audience.commodities.getOrDefault(liveStreamId, new ArrayList<>())));
      return data;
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
}
