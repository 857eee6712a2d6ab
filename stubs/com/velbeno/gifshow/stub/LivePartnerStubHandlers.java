package com.velbeno.gifshow.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the API server's endpoints of the streamer side (live partner): the streamer's
 * own counters (fans, coins, diamonds), set per user in profiles (a user with none set has
 * zeros); the pre-push probe (an origin push whose ping address is liveServer), the encoder
 * settings for a quality, and starting a push: each start is kept (its form fields) and answered
 * with a new live stream id whose room's long connection is liveServer; stopping a push is kept
 * (its live stream id) and answered with the live's summary: its length since the start and the
 * counts set for it in liveCounts (none set: zeros). A live's admins are kept per live stream id
 * in assistants (user ids of the server's users), those made super admins also in superAssistants:
 * listed (with extraInfo.assistantType 1 or 2), added, removed and marked on their user card's profile, by the streamer's calls and by
 * the room's (live/assistant/*) alike. Users kicked from a live are kept per live stream id in
 * kicked, users blocked per streamer (ownerUid) in blocks (with the block time); both are listed.
 * The games a streamer may pick are games (the "type a name" entry, id 1999, first). An announcement is accepted and kept in announcements. A push may send red packets when hasRedPack is set, and may notify the streamer's fans
 * when notifyFans is set, notifyFansAfterMs into the live; each notice sent is kept (its seq) in
 * fanNotices. Wish lists: the gifts a wish may ask for are wishGifts, the limits wishConfig; a
 * wish list created is kept (its form fields) in wishLists and is the streamer's open list, shown
 * with its wishes until it is closed (marked closed).
 * A started live's share wording (title and subtitle) is answered for its live stream id.
 * The streamer's shop: its items are shopItems (id, title, displayPrice...); the items chosen for a
 * live are kept per live stream id in chosenItems (ids in the order chosen, at most shopMaxChosen;
 * an id not in the shop is refused) and come back with their place in that order as sequence.
 * K-shell bets: the streamer's questions are betQuestions (created with a new questionId and
 * option ids 1, 2..., updated and deleted by questionId); a bet started on some of them is kept in
 * bets (its paper) and listed with each question's options, odds 2 and no stakes, and its seconds
 * left until the start's cut-off; sealing marks it sealed, settling keeps its right options (listed
 * with each question), and cancelling removes it.
 * The prepare page's nearby places come from a plain stand-in for a map service: the places it
 * knows are places (id, title, address, lat, lon), and it answers those within NEARBY_KM of the
 * request's lat/lon, nearest first.
 * Red-pack rains: a streamer holds at most one (granted in rains, usable once until its expireTime);
 * a push is answered enableStartRedPackRain while the streamer's rain is unused and unexpired.
 * Starting it uses it up for the streamer's running live (kept in its rain) and opens it in that
 * live's room on the live stand-in set in rooms: its grabs start after a five-minute count-down;
 * a used rain is refused with 60185, an expired one with 60186.
 * The startup config gets the streamer part (liveMateConfig) with the live auth status the
 * settings stand-in answers; the last audited cover is the cover and caption of the session user's
 * last push start (the stand-in audits nothing), its cover served under /live/cover/.
 */
public final class LivePartnerStubHandlers {

  public static final String MY_PROFILE = "/rest/gzone/live/mate/user/profile";
  public static final String PRE_PUSH = "/rest/gzone/live/mate/mobile/prePush";
  public static final String CHECK_RESOLUTION = "/rest/gzone/live/mate/mobile/checkResolution";
  public static final String START_PUSH_ORIGIN = "/rest/gzone/live/mate/mobile/startPushOrigin";
  public static final String START_PUSH = "/rest/gzone/live/mate/mobile/startPush";
  public static final String STOP_PUSH = "/rest/gzone/live/mate/mobile/stopPush";
  public static final String ANNOUNCEMENT_VALIDATE = "/rest/gzone/live/mate/announcement/validate";
  public static final String NOTIFY_FANS = "/rest/gzone/live/mate/pushNotification/start";
  public static final String WISH_GIFTS = "/rest/gzone/live/mate/wishList/gift";
  public static final String WISH_CONFIG = "/rest/gzone/live/mate/wishList/conf";
  public static final String WISH_DETAIL = "/rest/gzone/live/mate/wishList/detail";
  public static final String WISH_CREATE = "/rest/gzone/live/mate/wishList/create";
  public static final String BET_QUESTIONS = "/rest/gzone/live/mate/kshell/bet/question/list";
  public static final String BET_QUESTION = "/rest/gzone/live/mate/kshell/bet/question";
  public static final String BET_START = "/rest/gzone/live/mate/kshell/bet/start";
  public static final String BET_LIST = "/rest/gzone/live/mate/kshell/bet/list";
  public static final String BET_SEAL = "/rest/gzone/live/mate/kshell/bet/seal";
  public static final String BET_SETTLE = "/rest/gzone/live/mate/kshell/bet/settle";
  public static final String BET_CANCEL = "/rest/gzone/live/mate/kshell/bet/cancel";
  public static final String ASSISTANT_QUERY = "/rest/gzone/live/mate/assistant/query";
  public static final String ASSISTANT_ADD = "/rest/gzone/live/mate/assistant/add";
  public static final String ASSISTANT_DELETE = "/rest/gzone/live/mate/assistant/delete";
  public static final String BLOCK_QUERY = "/rest/gzone/relation/mate/block/query";
  public static final String KICK_QUERY = "/rest/gzone/live/mate/kickUser/query";
  public static final String KICK = "/rest/gzone/live/mate/kickUser";
  public static final String BLOCK_ADD = "/rest/gzone/relation/mate/block/add";
  public static final String BLOCK_DELETE = "/rest/gzone/relation/mate/block/delete";
  public static final String ROOM_ASSISTANT_QUERY = "/rest/gzone/live/assistant/query";
  public static final String ROOM_ASSISTANT_ADD = "/rest/gzone/live/assistant/add";
  public static final String ROOM_ASSISTANT_DELETE = "/rest/gzone/live/assistant/delete";
  public static final String GAME_LIST = "/rest/gzone/live/mate/gameList";
  public static final String WISH_CLOSE = "/rest/gzone/live/mate/wishList/close";
  public static final String BET_QUESTION_CREATE = "/rest/gzone/live/mate/kshell/bet/question/create";
  public static final String BET_QUESTION_UPDATE = "/rest/gzone/live/mate/kshell/bet/question/update";
  public static final String BET_QUESTION_DELETE = "/rest/gzone/live/mate/kshell/bet/question/delete";
  public static final String SHARE_INFO = "/rest/gzone/live/mate/shareInfo";
  public static final String SHOP_ITEMS = "/rest/gzone/live/mate/shop/mobile/commodity";
  public static final String SHOP_CHOOSE = "/rest/gzone/live/mate/shop/mobile/choose";
  public static final String NEARBY = "/rest/gzone/location/nearby";
  /** How far from the asked point a place counts as nearby. */
  public static final double NEARBY_KM = 20;
  public static final String RAIN_START = "/rest/gzone/live/mate/gz/redPackRain/start";
  public static final String LAST_COVER = "/rest/gzone/live/mate/lastAuditedCover";
  /** The error codes of a rain start: the streamer's rain was used already, or has expired. */
  public static final int RESULT_RAIN_USED = 60185;
  public static final int RESULT_RAIN_EXPIRED = 60186;
  /** A started rain's grabs begin this long after the start, and last RAIN_MS. */
  public static final long RAIN_COUNT_DOWN_MS = 5 * 60 * 1000L;
  public static final long RAIN_MS = 30 * 1000L;

  /** Per user id: fansCount, ksCoin, ksZuan. */
  public final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
  /** host:port of the live rooms' long connection (and of the pre-push ping). */
  public volatile String liveServer = "127.0.0.1:1";
  /** Pushes started, in order: their fields plus the liveStreamId handed out. */
  public final List<Map<String, String>> pushes = new CopyOnWriteArrayList<>();
  /** Per live stream id: watchingUserCount, likeUserCount, receivedGiftCount... of its summary. */
  public final Map<String, Map<String, Object>> liveCounts = new ConcurrentHashMap<>();
  /** Per live stream id: the user ids of its admins, in the order they were made admins. */
  public final Map<String, List<String>> assistants = new ConcurrentHashMap<>();
  /** Per live stream id: the user ids of its super admins (assistant type 1), all also in assistants. */
  public final Map<String, List<String>> superAssistants = new ConcurrentHashMap<>();
  /** Per live stream id: the user ids kicked from it, in order. */
  public final Map<String, List<String>> kicked = new ConcurrentHashMap<>();
  /** Per streamer id: the users blocked from the streamer's lives, with the time of the block, in order. */
  public final Map<String, Map<String, Long>> blocks = new ConcurrentHashMap<>();
  /** The games a streamer may pick: id, name, backgroundUrl, orientationType (0: the streamer's choice), packageNames. */
  public final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
  /** Whether started pushes may notify the streamer's fans. */
  public volatile boolean notifyFans;
  /** Whether started pushes may send red packets. */
  public volatile boolean hasRedPack;
  /** How long into a live its streamer may notify the fans. */
  public volatile long notifyFansAfterMs = 60 * 60 * 1000L;
  /** The seq of each fans notice sent, in order. */
  public final List<String> fanNotices = new CopyOnWriteArrayList<>();
  /** The gifts a wish may ask for: id, name, price... */
  public final List<Map<String, Object>> wishGifts = new CopyOnWriteArrayList<>();
  /** The wish list limits: wishGiftMaxCount, wishListMaxLength, wishListMinLength, wishDescMaxLength. */
  public final Map<String, Object> wishConfig = new ConcurrentHashMap<>();
  /** Wish lists created, in order: their fields plus the wishListId handed out. */
  public final List<Map<String, String>> wishLists = new CopyOnWriteArrayList<>();
  /** The streamer's own bet questions: questionId, title, options (optionId, content). */
  public final List<Map<String, Object>> betQuestions = new CopyOnWriteArrayList<>();
  /** Bets started, in order: liveStreamId, paperId, questions (the start's JSON), sealed, rightOptions. */
  public final List<Map<String, Object>> bets = new CopyOnWriteArrayList<>();
  /** Announcements accepted, in order. */
  public final List<String> announcements = new CopyOnWriteArrayList<>();
  /** Live stream ids of the pushes stopped, in order. */
  public final List<String> stops = new CopyOnWriteArrayList<>();
  /** The streamer's shop items: id, title, displayPrice, imageUrls. */
  public final List<Map<String, Object>> shopItems = new CopyOnWriteArrayList<>();
  /** Per live stream id: the ids of the shop items chosen for it, in order. */
  public final Map<String, List<String>> chosenItems = new ConcurrentHashMap<>();
  /** How many shop items a live may show. */
  public volatile int shopMaxChosen = 10;
  /** The places the map stand-in knows: id, title, address, lat, lon. */
  public final List<Map<String, Object>> places = new CopyOnWriteArrayList<>();
  /** Per streamer id: the red-pack rain granted (redPackRainId, expireTime); once started also the liveStreamId and grabStartTime. */
  public final Map<String, Map<String, Object>> rains = new ConcurrentHashMap<>();
  /** The live stand-in whose rooms hear the rains started here (none when null). */
  public volatile LiveStreamStubServer rooms;
  /** Per streamer id: the fields of the streamer's last push start, with its liveStreamId. */
  private final Map<String, Map<String, String>> mLastPushes = new ConcurrentHashMap<>();
  private final Map<String, Long> mStartTimes = new ConcurrentHashMap<>();
  private final AtomicInteger mNextLiveId = new AtomicInteger(900);

  private final AtomicInteger mNextQuestionId = new AtomicInteger(100);

  private LivePartnerStubHandlers() {
    Map<String, Object> other = new LinkedHashMap<>();
    other.put("id", 1999);
    other.put("name", "Other");
    other.put("orientationType", 0);
    games.add(other);
    place(1, "West Lake", "1 Longjing Road, Hangzhou", 30.2431, 120.1500);
    place(2, "Hangzhou East Station", "1 Tiancheng Road, Hangzhou", 30.2906, 120.2126);
    place(3, "The Bund", "Zhongshan East 1st Road, Shanghai", 31.2400, 121.4900);
  }

  private void place(long id, String title, String address, double lat, double lon) {
    Map<String, Object> place = new LinkedHashMap<>();
    place.put("id", id);
    place.put("title", title);
    place.put("address", address);
    place.put("lat", lat);
    place.put("lon", lon);
    places.add(place);
  }

  public static LivePartnerStubHandlers install(ApiStubServer server) {
    final LivePartnerStubHandlers partner = new LivePartnerStubHandlers();
    server.handle(MY_PROFILE, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("fansCount", 0L);
      data.put("ksCoin", 0L);
      data.put("ksZuan", 0L);
      data.putAll(partner.profiles.getOrDefault(partner.requireUser(request), new LinkedHashMap<>()));
      return data;
    });
    server.handle(PRE_PUSH, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("isOrigin", true);
      data.put("pingAddr", Collections.singletonList(partner.liveServer));
      data.put("hostName", "origin.stub");
      data.put("liveStreamId", "");
      data.put("prePushAttach", "attach-" + partner.mNextLiveId.get());
      return data;
    });
    server.handle(CHECK_RESOLUTION, request -> {
      // higher quality types get more bits and pixels
      int quality = Integer.parseInt(request.require("videoQualityType"));
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("videoMaxBitrate", 1000L * quality);
      data.put("videoMinBitrate", 300L * quality);
      data.put("videoInitBitrate", 600L * quality);
      data.put("iFrameInterval", 2);
      data.put("fps", 30);
      data.put("resolution", quality >= 2 ? "1280x720" : "960x540");
      return data;
    });
    ApiStubServer.Handler startPush = request -> {
      Map<String, String> push = new LinkedHashMap<>(request.params);
      String liveStreamId = "live" + partner.mNextLiveId.getAndIncrement();
      push.put("liveStreamId", liveStreamId);
      partner.pushes.add(push);
      partner.mStartTimes.put(liveStreamId, System.currentTimeMillis());
      if (request.userId != null) {
        partner.mLastPushes.put(request.userId, push);
      }
      if (request.files.containsKey("cover")) {
        server.images.put("/live/cover/" + liveStreamId + ".jpg", request.files.get("cover"));
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("liveStreamId", liveStreamId);
      data.put("pushRtmpUrl", "rtmp://" + partner.liveServer + "/live/" + liveStreamId);
      data.put("socketHostPorts", Collections.singletonList(partner.liveServer));
      data.put("locale", "en");
      data.put("enableNotifyFans", partner.notifyFans);
      data.put("notifyFansDurationMs", partner.notifyFansAfterMs);
      data.put("hasRedPack", partner.hasRedPack);
      Map<String, Object> rain = request.userId == null ? null : partner.rains.get(request.userId);
      data.put("enableStartRedPackRain", rain != null && !rain.containsKey("liveStreamId")
          && (Long) rain.get("expireTime") > System.currentTimeMillis());
      return data;
    };
    server.handle(START_PUSH_ORIGIN, startPush);
    server.handle(START_PUSH, startPush);
    server.handle(STOP_PUSH, request -> {
      String liveStreamId = request.require("liveStreamId");
      Long start = partner.mStartTimes.get(liveStreamId);
      if (start == null) {
        throw new ApiStubServer.ApiError(1, "no such live");
      }
      partner.stops.add(liveStreamId);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("liveDuration", System.currentTimeMillis() - start);
      data.put("watchingUserCount", "0");
      data.put("likeUserCount", "0");
      data.put("receivedGiftCount", "0");
      data.put("receivedYellowDiamond", "0");
      data.putAll(partner.liveCounts.getOrDefault(liveStreamId, new LinkedHashMap<>()));
      return data;
    });
    server.handle(ANNOUNCEMENT_VALIDATE, request -> {
      partner.announcements.add(request.require("content"));
      return new LinkedHashMap<>();
    });
    server.handle(NOTIFY_FANS, request -> {
      if (!partner.notifyFans) {
        throw new ApiStubServer.ApiError(1, "fans notices are off");
      }
      partner.fanNotices.add(request.require("seq"));
      return new LinkedHashMap<>();
    });
    server.handle(WISH_GIFTS, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("gifts", partner.wishGifts);
      return data;
    });
    server.handle(WISH_CONFIG, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("wishList", partner.wishConfig);
      return data;
    });
    server.handle(WISH_DETAIL, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      Map<String, String> last = partner.wishLists.isEmpty() ? null : partner.wishLists.get(partner.wishLists.size() - 1);
      if (last != null && !last.containsKey("closed")) {
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("wishListId", last.get("wishListId"));
        open.put("visible", Boolean.parseBoolean(last.get("visible")));
        List<Map<String, Object>> wishes = new ArrayList<>();
        for (Object chosen : new Gson().fromJson(last.get("wishes"), List.class)) {
          Map<String, Object> wish = new LinkedHashMap<>((Map<String, Object>) chosen);
          long expect = ((Number) wish.get("expectCount")).longValue();
          wish.put("giftId", ((Number) wish.get("giftId")).intValue());
          wish.put("expectCount", expect);
          for (Map<String, Object> gift : partner.wishGifts) {
            if (((Number) gift.get("id")).intValue() == ((Number) wish.get("giftId")).intValue()) {
              wish.put("name", gift.get("name"));
              wish.put("giftUrl", gift.get("picUrl"));
            }
          }
          wish.put("currentCount", 0);
          wish.put("displayCurrentCount", "0");
          wish.put("displayExpectCount", String.valueOf(expect));
          wishes.add(wish);
        }
        open.put("wishes", wishes);
        data.put("wishList", open);
      }
      return data;
    });
    server.handle(WISH_CLOSE, request -> {
      String wishListId = request.require("wishListId");
      for (Map<String, String> wishList : partner.wishLists) {
        if (wishListId.equals(wishList.get("wishListId")) && !wishList.containsKey("closed")) {
          wishList.put("closed", "true");
          return new LinkedHashMap<>();
        }
      }
      throw new ApiStubServer.ApiError(1, "no open wish list " + wishListId);
    });
    server.handle(WISH_CREATE, request -> {
      Map<String, String> wishList = new LinkedHashMap<>(request.params);
      String wishListId = "wish" + (partner.wishLists.size() + 1);
      wishList.put("wishListId", wishListId);
      partner.wishLists.add(wishList);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("wishListId", wishListId);
      return data;
    });
    server.handle(BET_QUESTIONS, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("authorQuestions", partner.betQuestions);
      data.put("commonQuestions", new ArrayList<>());
      data.put("questionLimit", 10);
      return data;
    });
    server.handle(BET_QUESTION, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("question", partner.betQuestion(request.require("questionId")));
      return data;
    });
    server.handle(BET_QUESTION_CREATE, request -> {
      Map<String, Object> question = partner.betQuestionOf(request);
      question.put("questionId", String.valueOf(partner.mNextQuestionId.getAndIncrement()));
      partner.betQuestions.add(question);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("questionId", question.get("questionId"));
      return data;
    });
    server.handle(BET_QUESTION_UPDATE, request -> {
      Map<String, Object> question = partner.betQuestionOf(request);
      partner.betQuestion((String) question.get("questionId")).putAll(question);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("questionId", question.get("questionId"));
      return data;
    });
    server.handle(BET_QUESTION_DELETE, request -> {
      Map<String, Object> question = partner.betQuestion((String) partner.betQuestionOf(request).get("questionId"));
      partner.betQuestions.remove(question);
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("questionId", question.get("questionId"));
      return data;
    });
    server.handle(BET_START, request -> {
      Map<String, Object> bet = new LinkedHashMap<>();
      bet.put("liveStreamId", request.require("liveStreamId"));
      bet.put("paperId", "paper" + (partner.bets.size() + 1));
      bet.put("questions", request.require("questions"));
      bet.put("startTime", System.currentTimeMillis());
      bet.put("sealed", false);
      partner.bets.add(bet);
      return new LinkedHashMap<>();
    });
    server.handle(BET_LIST, request -> {
      Map<String, Object> bet = partner.openBet(request.require("liveStreamId"));
      Map<String, Object> data = new LinkedHashMap<>();
      List<Map<String, Object>> stats = new ArrayList<>();
      List<?> started = new Gson().fromJson((String) bet.get("questions"), List.class);
      for (int i = 0; i < started.size(); i++) {
        Map<?, ?> start = (Map<?, ?>) started.get(i);
        Map<String, Object> question = partner.betQuestion((String) start.get("questionId"));
        long left = ((Number) start.get("endTime")).longValue() - (System.currentTimeMillis() - (Long) bet.get("startTime"));
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("betId", String.valueOf(i + 1));
        stat.put("status", Boolean.TRUE.equals(bet.get("sealed")) ? 2 : 1);
        stat.put("title", question.get("title"));
        stat.put("remainTime", Boolean.TRUE.equals(bet.get("sealed")) ? 0 : Math.max(0, left / 1000));
        List<Map<String, Object>> options = new ArrayList<>();
        for (Object option : (List<?>) question.get("options")) {
          Map<String, Object> optionStat = new LinkedHashMap<>();
          optionStat.put("option", option);
          optionStat.put("odds", 2.0);
          optionStat.put("amount", 0);
          optionStat.put("displayAmount", "0");
          options.add(optionStat);
        }
        stat.put("betOptions", options);
        if (bet.containsKey("rightOptions")) {
          Object right = new Gson().fromJson((String) bet.get("rightOptions"), Map.class).get(String.valueOf(i + 1));
          for (Object option : (List<?>) question.get("options")) {
            if (right != null && String.valueOf(((Number) right).intValue()).equals(((Map<?, ?>) option).get("optionId"))) {
              stat.put("rightOption", option);
            }
          }
        }
        stats.add(stat);
      }
      data.put("bets", stats);
      data.put("paperId", bet.get("paperId"));
      return data;
    });
    server.handle(BET_SEAL, request -> {
      partner.paper(request.require("liveStreamId"), request.require("paperId")).put("sealed", true);
      return new LinkedHashMap<>();
    });
    server.handle(BET_SETTLE, request -> {
      Map<String, Object> bet = partner.paper(request.require("liveStreamId"), request.require("paperId"));
      if (!Boolean.TRUE.equals(bet.get("sealed")) || bet.containsKey("rightOptions")) {
        throw new ApiStubServer.ApiError(1, "the bet is not sealed");
      }
      bet.put("rightOptions", request.require("rightOptions"));
      return new LinkedHashMap<>();
    });
    server.handle(BET_CANCEL, request -> {
      partner.bets.remove(partner.paper(request.require("liveStreamId"), request.require("paperId")));
      return new LinkedHashMap<>();
    });
    server.handle(ASSISTANT_QUERY, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("assistantList", partner.assistantUsers(server, request.require("liveStreamId")));
      data.put("pcursor", "no_more");
      return data;
    });
    // the room's calls (the streamer's live start, its admins, a super admin's admin list) read the same admins
    server.handle(ROOM_ASSISTANT_QUERY, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("assistants", partner.assistantUsers(server, request.require("liveStreamId")));
      return data;
    });
    ApiStubServer.Handler addAssistant = request -> {
      String userId = request.require("assistantUserId");
      if (!server.users.containsKey(userId)) {
        throw new ApiStubServer.ApiError(1, "no such user");
      }
      String liveStreamId = request.require("liveStreamId");
      List<String> admins = partner.assistantsOf(liveStreamId);
      if (!admins.contains(userId)) {
        admins.add(userId);
      }
      List<String> superAdmins = partner.superAssistants.computeIfAbsent(liveStreamId, id -> new CopyOnWriteArrayList<>());
      superAdmins.remove(userId);
      if ("1".equals(request.param("assistantType"))) {
        superAdmins.add(userId);
      }
      return new LinkedHashMap<>();
    };
    server.handle(ASSISTANT_ADD, addAssistant);
    server.handle(ROOM_ASSISTANT_ADD, addAssistant);
    ApiStubServer.Handler deleteAssistant = request -> {
      String liveStreamId = request.require("liveStreamId");
      partner.assistantsOf(liveStreamId).remove(request.require("assistantUserId"));
      partner.superAssistants.getOrDefault(liveStreamId, new ArrayList<>()).remove(request.require("assistantUserId"));
      return new LinkedHashMap<>();
    };
    server.handle(ASSISTANT_DELETE, deleteAssistant);
    server.handle(ROOM_ASSISTANT_DELETE, deleteAssistant);
    // the user card's profile (the profile stand-in's) marks the live's admins (2, AssistantType.ADMIN; 1, super admins)
    final ApiStubServer.Handler card = server.handler(ProfileStubHandlers.LIVE_PROFILE);
    if (card != null) {
      server.handle(ProfileStubHandlers.LIVE_PROFILE, request -> {
        Map<String, Object> data = card.handle(request);
        Map<?, ?> profile = (Map<?, ?>) ((Map<?, ?>) data.get("userProfile")).get("profile");
        if (request.param("liveStreamId") != null && partner.assistantsOf(request.param("liveStreamId")).contains(request.require("user"))) {
          ((Map<String, Object>) profile.get("extraInfo")).put("assistantType", partner.assistantType(request.param("liveStreamId"), request.require("user")));
        }
        return data;
      });
    }
    server.handle(BLOCK_QUERY, request -> {
      String owner = partner.requireUser(request);
      List<Map<String, Object>> records = new ArrayList<>();
      for (Map.Entry<String, Long> block : partner.blocksOf(owner).entrySet()) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("blockedUser", server.users.get(block.getKey()));
        record.put("operator", server.users.get(owner));
        record.put("blockedTime", block.getValue());
        records.add(record);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("blockedRecord", records);
      data.put("pcursor", "no_more");
      return data;
    });
    server.handle(BLOCK_ADD, request -> {
      String userId = request.require("blockedUid");
      if (!server.users.containsKey(userId)) {
        throw new ApiStubServer.ApiError(1, "no such user");
      }
      partner.blocksOf(request.require("ownerUid")).put(userId, System.currentTimeMillis());
      return new LinkedHashMap<>();
    });
    server.handle(BLOCK_DELETE, request -> {
      partner.blocksOf(request.require("ownerUid")).remove(request.require("blockedUid"));
      return new LinkedHashMap<>();
    });
    server.handle(KICK_QUERY, request -> {
      String operator = partner.requireUser(request);
      List<Map<String, Object>> users = new ArrayList<>();
      for (String userId : partner.kicked.getOrDefault(request.require("liveStreamId"), new ArrayList<>())) {
        Map<String, Object> kick = new LinkedHashMap<>();
        kick.put("kickedUser", server.users.get(userId));
        kick.put("operator", server.users.get(operator));
        users.add(kick);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("kickedUsers", users);
      return data;
    });
    server.handle(KICK, request -> {
      String userId = request.require("kickedUserId");
      if (!server.users.containsKey(userId)) {
        throw new ApiStubServer.ApiError(1, "no such user");
      }
      List<String> users = partner.kicked.computeIfAbsent(request.require("liveStreamId"), id -> new CopyOnWriteArrayList<>());
      if (!users.contains(userId)) {
        users.add(userId);
      }
      return new LinkedHashMap<>();
    });
    server.handle(GAME_LIST, request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("games", partner.games);
      return data;
    });
    server.handle(SHARE_INFO, request -> {
      String liveStreamId = request.require("liveStreamId");
      if (!partner.mStartTimes.containsKey(liveStreamId)) {
        throw new ApiStubServer.ApiError(1, "no such live");
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("title", "Watch my live");
      data.put("subTitle", "live " + liveStreamId);
      return data;
    });
    server.handle(SHOP_ITEMS, request -> {
      List<String> chosen = partner.chosenItems.getOrDefault(request.require("liveStreamId"), new ArrayList<>());
      List<Map<String, Object>> items = new ArrayList<>();
      for (Map<String, Object> item : partner.shopItems) {
        Map<String, Object> shown = new LinkedHashMap<>(item);
        shown.put("sequence", chosen.indexOf(String.valueOf(item.get("id"))) + 1);
        items.add(shown);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("commodityList", items);
      data.put("maxCommodityQuantity", partner.shopMaxChosen);
      return data;
    });
    server.handle(SHOP_CHOOSE, request -> {
      List<String> ids = new ArrayList<>();
      for (JsonElement id : new JsonParser().parse(request.require("commodityIds")).getAsJsonArray()) {
        ids.add(id.getAsString());
      }
      List<String> known = new ArrayList<>();
      for (Map<String, Object> item : partner.shopItems) {
        known.add(String.valueOf(item.get("id")));
      }
      if (!known.containsAll(ids) || ids.size() > partner.shopMaxChosen) {
        throw new ApiStubServer.ApiError(1, "these items can't be shown");
      }
      partner.chosenItems.put(request.require("liveStreamId"), new CopyOnWriteArrayList<>(ids));
      return new LinkedHashMap<>();
    });
    server.handle(NEARBY, request -> {
      double lat = Double.parseDouble(request.require("lat"));
      double lon = Double.parseDouble(request.require("lon"));
      List<Map<String, Object>> near = new ArrayList<>();
      for (Map<String, Object> place : partner.places) {
        if (distanceKm(place, lat, lon) <= NEARBY_KM) {
          near.add(place);
        }
      }
      near.sort(java.util.Comparator.comparingDouble(place -> distanceKm(place, lat, lon)));
      List<Map<String, Object>> locations = new ArrayList<>();
      for (Map<String, Object> place : near) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("id", place.get("id"));
        location.put("title", place.get("title"));
        location.put("address", place.get("address"));
        locations.add(location);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("locations", locations);
      return data;
    });
    server.handle(RAIN_START, request -> {
      String userId = partner.requireUser(request);
      Map<String, Object> rain = partner.rains.get(userId);
      Map<String, String> push = partner.mLastPushes.get(userId);
      if (rain == null || push == null || partner.stops.contains(push.get("liveStreamId"))) {
        throw new ApiStubServer.ApiError(1, "no red-pack rain or no live");
      }
      if (rain.containsKey("liveStreamId")) {
        throw new ApiStubServer.ApiError(RESULT_RAIN_USED, "the red-pack rain was used");
      }
      if ((Long) rain.get("expireTime") <= System.currentTimeMillis()) {
        throw new ApiStubServer.ApiError(RESULT_RAIN_EXPIRED, "the red-pack rain has expired");
      }
      long grabStart = System.currentTimeMillis() + RAIN_COUNT_DOWN_MS;
      rain.put("liveStreamId", push.get("liveStreamId"));
      rain.put("grabStartTime", grabStart);
      if (partner.rooms != null) {
        // the room's screens count down the last five seconds
        partner.rooms.push(push.get("liveStreamId"), RoomGameMessages.redPackRainOpen((String) rain.get("redPackRainId"), grabStart, RAIN_MS, 5000));
      }
      return new LinkedHashMap<>();
    });
    server.handle(LAST_COVER, request -> {
      Map<String, String> push = partner.mLastPushes.get(partner.requireUser(request));
      Map<String, Object> data = new LinkedHashMap<>();
      List<Map<String, Object>> urls = new ArrayList<>();
      if (push != null) {
        data.put("caption", push.get("caption"));
        String path = "/live/cover/" + push.get("liveStreamId") + ".jpg";
        if (server.images.containsKey(path)) {
          urls = server.cdnUrls(path);
        }
      }
      data.put("coverUrls", urls);
      return data;
    });
    // the startup config other parts give (friend sources...) gets the streamer part, unless it has one
    final ApiStubServer.Handler earlier = server.handler(LiveAudienceStubHandlers.STARTUP);
    final ApiStubServer.Handler authStatus = server.handler("/rest/gzone/live/authStatus");
    server.handle(LiveAudienceStubHandlers.STARTUP, request -> {
      Map<String, Object> data = earlier == null ? new LinkedHashMap<>() : new LinkedHashMap<>(earlier.handle(request));
      if (authStatus != null && !data.containsKey("liveMateConfig")) {
        data.put("liveMateConfig", authStatus.handle(request));
      }
      return data;
    });
    return partner;
  }

  /** The great-circle distance from the place to lat/lon. */
  private static double distanceKm(Map<String, Object> place, double lat, double lon) {
    double placeLat = Math.toRadians((Double) place.get("lat"));
    double dLat = Math.toRadians(lat) - placeLat;
    double dLon = Math.toRadians(lon - (Double) place.get("lon"));
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(placeLat) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLon / 2), 2);
    return 2 * 6371 * Math.asin(Math.sqrt(a));
  }

  /** Grants the streamer a red-pack rain, usable once until expireTime. */
  public Map<String, Object> grantRain(String userId, long expireTime) {
    Map<String, Object> rain = new ConcurrentHashMap<>();
    rain.put("redPackRainId", "rain-" + userId + "-" + mNextLiveId.get());
    rain.put("expireTime", expireTime);
    rains.put(userId, rain);
    return rain;
  }

  private Map<String, Object> betQuestion(String questionId) {
    for (Map<String, Object> question : betQuestions) {
      if (questionId.equals(question.get("questionId"))) {
        return question;
      }
    }
    throw new ApiStubServer.ApiError(1, "no such question");
  }

  /** The live's last bet. */
  private Map<String, Object> openBet(String liveStreamId) {
    for (int i = bets.size() - 1; i >= 0; i--) {
      if (liveStreamId.equals(bets.get(i).get("liveStreamId"))) {
        return bets.get(i);
      }
    }
    throw new ApiStubServer.ApiError(1, "no bet");
  }

  private Map<String, Object> paper(String liveStreamId, String paperId) {
    Map<String, Object> bet = openBet(liveStreamId);
    if (!paperId.equals(bet.get("paperId"))) {
      throw new ApiStubServer.ApiError(1, "no such paper");
    }
    return bet;
  }

  /** The question a create, update or delete sends (its JSON), options numbered from 1. */
  private Map<String, Object> betQuestionOf(ApiStubServer.Request request) {
    Map<String, Object> question = new LinkedHashMap<>(new Gson().fromJson(request.require("question"), Map.class));
    List<Map<String, Object>> options = new ArrayList<>();
    for (Object sent : (List<?>) question.getOrDefault("options", new ArrayList<>())) {
      Map<String, Object> option = new LinkedHashMap<>((Map<String, Object>) sent);
      option.put("optionId", String.valueOf(options.size() + 1));
      options.add(option);
    }
    question.put("options", options);
    return question;
  }

  /** The live's admins as the server's users, each with its assistant type (1 super admin, 2 admin). */
  private List<Map<String, Object>> assistantUsers(ApiStubServer server, String liveStreamId) {
    List<Map<String, Object>> users = new ArrayList<>();
    for (String userId : assistantsOf(liveStreamId)) {
      Map<String, Object> user = new LinkedHashMap<>(server.users.get(userId));
      user.putIfAbsent("headurls", new ArrayList<>());
      Map<String, Object> extra = new LinkedHashMap<>();
      extra.put("assistantType", assistantType(liveStreamId, userId));
      user.put("extraInfo", extra);
      users.add(user);
    }
    return users;
  }

  /** An admin's assistant type in the live: 1 super admin, 2 admin. */
  private int assistantType(String liveStreamId, String userId) {
    return superAssistants.getOrDefault(liveStreamId, new ArrayList<>()).contains(userId) ? 1 : 2;
  }

  private Map<String, Long> blocksOf(String ownerId) {
    return blocks.computeIfAbsent(ownerId, id -> Collections.synchronizedMap(new LinkedHashMap<>()));
  }

  private List<String> assistantsOf(String liveStreamId) {
    return assistants.computeIfAbsent(liveStreamId, id -> new CopyOnWriteArrayList<>());
  }

  /** The signed-in caller (the streamer's calls, the streamer's blocked words too), or not logged in. */
  static String requireUser(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(LoginApiHandlers.RESULT_NOT_LOGGED_IN, "please log in");
    }
    return request.userId;
  }
}
