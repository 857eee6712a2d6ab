package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's endpoints of the live room's games and rewards: a red packet's
 * luck list (who grabbed how many coins, set per packet in lucks) and grabs (kept in order, each
 * answered with the coins the packet's luck entry for that user holds, 0 when none), and a
 * red-pack rain's grab tokens and grabs (kept in order; a grab wins rainCoins coins when its token
 * is the one handed out), and the k-shell guess's paper (the open bets set in kshellBets).
 */
public final class RoomGameStubHandlers {

  public static final String RED_PACK_LUCK = "/rest/gzone/redPack/luckiestDraw";
  public static final String RED_PACK_GRAB = "/rest/gzone/redPack/grab";
  public static final String RAIN_TOKEN = "/api/sf/redPackRain/token";
  public static final String RAIN_GRAB = "/api/sf/redPackRain/grab";
  public static final String KSHELL_PAPER = "/api/kshell/guess/paper";

  /** Per red packet id: its grabs, each {"dou", "user": {"user_id", "user_name"}}. */
  public final Map<String, List<Map<String, Object>>> lucks = new ConcurrentHashMap<>();
  /** Per red packet id: the tips line under its luck list. */
  public final Map<String, String> luckTips = new ConcurrentHashMap<>();
  /** Luck lists asked for: the red packet ids, in order. */
  public final List<String> luckRequests = new CopyOnWriteArrayList<>();
  /** Grabs: liveStreamId, redPackId, grabToken, userId. */
  public final List<Map<String, String>> grabs = new CopyOnWriteArrayList<>();

  /** Rain grab tokens handed out: liveStreamId, redPackRainId, userId, grabToken. */
  public final List<Map<String, String>> rainTokens = new CopyOnWriteArrayList<>();

  /** Rain grabs: liveStreamId, redPackRainId, grabToken, userId. */
  public final List<Map<String, String>> rainGrabs = new CopyOnWriteArrayList<>();
  /** Coins a rain grab with a valid token wins. */
  public volatile int rainCoins = 66;

  /** The k-shell guess's open bets, each {"betId", "title", "status", "betOptions": [{"option": {"optionId", "content"}}]}. */
  public final List<Map<String, Object>> kshellBets = new CopyOnWriteArrayList<>();
  /** K-shell guess papers asked for: the liveStreamIds, in order. */
  public final List<String> paperRequests = new CopyOnWriteArrayList<>();

  private RoomGameStubHandlers() {}

  public static RoomGameStubHandlers install(ApiStubServer server) {
    final RoomGameStubHandlers games = new RoomGameStubHandlers();
    server.handle(RED_PACK_LUCK, request -> {
      String id = request.require("redPackId");
      games.luckRequests.add(id);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("records", new ArrayList<>(games.lucks.getOrDefault(id, new ArrayList<>())));
      data.put("tips", games.luckTips.get(id));
      return data;
    });
    server.handle(RED_PACK_GRAB, request -> {
      Map<String, String> grab = new LinkedHashMap<>();
      grab.put("liveStreamId", request.require("liveStreamId"));
      grab.put("redPackId", request.require("redPackId"));
      grab.put("grabToken", request.require("grabToken"));
      grab.put("userId", String.valueOf(request.userId));
      games.grabs.add(grab);
      long dou = 0;
      for (Map<String, Object> luck : games.lucks.getOrDefault(grab.get("redPackId"), new ArrayList<>())) {
        Object user = luck.get("user");
        if (user instanceof Map && grab.get("userId").equals(((Map<?, ?>) user).get("user_id"))) {
          dou = ((Number) luck.get("dou")).longValue();
        }
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("dou", dou);
      return data;
    });
    server.handle(RAIN_TOKEN, request -> {
      Map<String, String> token = new LinkedHashMap<>();
      token.put("liveStreamId", request.require("liveStreamId"));
      token.put("redPackRainId", request.require("redPackRainId"));
      token.put("userId", String.valueOf(request.userId));
      token.put("grabToken", "rain-" + token.get("redPackRainId") + "-" + token.get("userId"));
      games.rainTokens.add(token);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("grabToken", token.get("grabToken"));
      data.put("expireTime", System.currentTimeMillis() + 600000L);
      return data;
    });
    server.handle(RAIN_GRAB, request -> {
      Map<String, String> grab = new LinkedHashMap<>();
      grab.put("liveStreamId", request.require("liveStreamId"));
      grab.put("redPackRainId", request.require("redPackRainId"));
      grab.put("grabToken", request.require("grabToken"));
      grab.put("userId", String.valueOf(request.userId));
      games.rainGrabs.add(grab);
      boolean valid = false;
      for (Map<String, String> token : games.rainTokens) {
        valid |= token.get("grabToken").equals(grab.get("grabToken")) && token.get("userId").equals(grab.get("userId"));
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("ksCoin", valid ? games.rainCoins : 0);
      data.put("ksCoinBalanceExplain", valid ? games.rainCoins + " coins won" : "");
      data.put("userRankList", new ArrayList<>());
      return data;
    });
    server.handle(KSHELL_PAPER, request -> {
      games.paperRequests.add(request.require("liveStreamId"));
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("bets", new ArrayList<>(games.kshellBets));
      data.put("userBets", new ArrayList<>());
      data.put("serverTime", System.currentTimeMillis());
      return data;
    });
    return games;
  }

  /** Adds an open bet of the k-shell guess with the given options' contents. */
  public void addBet(String betId, String title, String... options) {
    List<Map<String, Object>> betOptions = new ArrayList<>();
    for (int i = 0; i < options.length; i++) {
      Map<String, Object> option = new LinkedHashMap<>();
      option.put("optionId", betId + "-" + i);
      option.put("content", options[i]);
      Map<String, Object> betOption = new LinkedHashMap<>();
      betOption.put("option", option);
      betOptions.add(betOption);
    }
    Map<String, Object> bet = new LinkedHashMap<>();
    bet.put("betId", betId);
    bet.put("title", title);
    bet.put("status", 1);
    bet.put("betOptions", betOptions);
    kshellBets.add(bet);
  }

  /** Adds a grab of the packet by the user to its luck list. */
  public void addLuck(String redPackId, String userId, String userName, long dou) {
    Map<String, Object> user = new LinkedHashMap<>();
    user.put("user_id", userId);
    user.put("user_name", userName);
    Map<String, Object> luck = new LinkedHashMap<>();
    luck.put("dou", dou);
    luck.put("user", user);
    lucks.computeIfAbsent(redPackId, key -> new CopyOnWriteArrayList<>()).add(luck);
  }
}
