package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's treasure box endpoints of a live room: each user's box list for
 * a stream (the boxes set in boxes: seconds of watching each needs and the shells it holds), a
 * draw that opens the box at a position once its time is watched and adds its shells to the user's
 * balance, and that balance.
 */
public final class TreasureBoxStubHandlers {

  public static final String BOX = "/api/kshell/box";
  public static final String DRAW = "/api/kshell/draw";
  public static final String BALANCE = "/api/kshell/balance";
  /** The error code of a draw before its box's time is watched, or of a box already open. */
  public static final int RESULT_NOT_READY = 1301;

  /** Every stream's boxes, in order: requiredSecond, kshell. */
  public final List<long[]> boxes = new CopyOnWriteArrayList<>();
  /** Seconds each user has watched, as the server counts them. */
  public final Map<String, Integer> watched = new ConcurrentHashMap<>();
  /** Per user and stream ("userId/liveStreamId"): positions of the boxes drawn. */
  public final Map<String, List<Integer>> opened = new ConcurrentHashMap<>();
  /** Per user: shells won. */
  public final Map<String, Long> balances = new ConcurrentHashMap<>();
  /** Draws asked for: liveStreamId, position, userId. */
  public final List<Map<String, String>> draws = new CopyOnWriteArrayList<>();

  private TreasureBoxStubHandlers() {}

  public static TreasureBoxStubHandlers install(ApiStubServer server) {
    final TreasureBoxStubHandlers box = new TreasureBoxStubHandlers();
    server.handle(BOX, request -> box.boxList(String.valueOf(request.userId), request.require("liveStreamId")));
    server.handle(DRAW, request -> {
      String user = String.valueOf(request.userId);
      String stream = request.require("liveStreamId");
      int position = Integer.parseInt(request.require("position"));
      Map<String, String> draw = new LinkedHashMap<>();
      draw.put("liveStreamId", stream);
      draw.put("position", String.valueOf(position));
      draw.put("userId", user);
      box.draws.add(draw);
      List<Integer> drawn = box.opened.computeIfAbsent(user + "/" + stream, key -> new CopyOnWriteArrayList<>());
      if (position < 0 || position >= box.boxes.size() || drawn.contains(position)
          || box.watched.getOrDefault(user, 0) < box.boxes.get(position)[0]) {
        throw new ApiStubServer.ApiError(RESULT_NOT_READY, "box not ready");
      }
      drawn.add(position);
      box.balances.merge(user, box.boxes.get(position)[1], Long::sum);
      return box.boxList(user, stream);
    });
    server.handle(BALANCE, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("serverTime", System.currentTimeMillis());
      data.put("totalKshell", box.balances.getOrDefault(String.valueOf(request.userId), 0L));
      return data;
    });
    return box;
  }

  private Map<String, Object> boxList(String user, String stream) {
    List<Integer> drawn = opened.getOrDefault(user + "/" + stream, new ArrayList<>());
    List<Map<String, Object>> list = new ArrayList<>();
    for (int i = 0; i < boxes.size(); i++) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("requiredSecond", boxes.get(i)[0]);
      item.put("kshell", boxes.get(i)[1]);
      item.put("opened", drawn.contains(i));
      list.add(item);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("boxes", list);
    data.put("watchedTime", watched.getOrDefault(user, 0));
    data.put("serverTime", System.currentTimeMillis());
    data.put("totalKshell", balances.getOrDefault(user, 0L));
    data.put("showKshell", true);
    data.put("refreshInterval", 60000);
    return data;
  }
}
