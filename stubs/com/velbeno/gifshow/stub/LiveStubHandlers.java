package com.velbeno.gifshow.stub;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's live-room endpoints an audience uses: the play config of a
 * streamer's live (its play url and the long-connection servers to race, which point at the live
 * stand-in server a run sets in liveServer; the stream itself is served here, an FLV header with
 * the frame size in streamSize), comments and likes sent to a room (kept in order; a comment is
 * handed on to the room on the live stand-in set in rooms, as the server pushes it), the
 * rooms' gift list (GIFTS, each with a picture served here; the same list answers the app's list of
 * all gifts) and gifts sent (paid from the sender's wallet of the pay stand-in), red
 * packets sent (opening RED_PACK_OPEN_DELAY later) and coins added to one's own before it opens (both
 * paid the same way), and whether an author is live (the author's live in the feeds).
 */
public final class LiveStubHandlers {

  public static final String PLAY_URL = "/api/live/getNewProviderPlayUrl";
  public static final String PLAY_URL_V2 = "/rest/gzone/live/getPlayUrl/v2";
  public static final String COMMENT = "/api/live/comment";
  public static final String LIKE = "/api/live/like";
  public static final String GIFT_LIST = "/api/gift/list";
  public static final String GIFT_ALL = "/api/gift/all";
  public static final String GIFT_SEND = "/rest/gzone/gift/send";
  public static final String RED_PACK_GRADES = "/rest/gzone/redPack/grades";
  public static final String RED_PACK_SEND = "/rest/gzone/redPack/send";
  public static final String RED_PACK_APPEND = "/rest/gzone/redPack/append";
  public static final String LIVE_BY_AUTHOR = "/rest/gzone/live/info/byAuthor";
  /** How long after it is sent a red packet opens. */
  public static final long RED_PACK_OPEN_DELAY = 180000;
  /** The error code of a gift the sender's coins don't cover. */
  public static final int RESULT_NOT_ENOUGH_COINS = 821;
  /** The error code of an append to a packet that is not the caller's or has opened (the app offers a new one). */
  public static final int RESULT_RED_PACK_OPENED = 887;
  /** Every room's gifts: id, name, price in coins, the colour of the plain square served as its picture. */
  public static final Object[][] GIFTS = {{7, "rocket", 10, 0xBF3F3F}, {8, "flower", 1, 0xBF3FBF}};

  /** "host:port" of the live long-connection server the play configs name. */
  public volatile String liveServer = "127.0.0.1:1";
  /** Servers the play configs name in a race round before liveServer's round ("host:port"). */
  public final List<String> earlierServers = new CopyOnWriteArrayList<>();
  /** Whether the play configs let the room's treasure box give shells ("showKshell"). */
  public volatile boolean showKShell;
  /** The frame size (width, height) of the lives' streams this server serves (portrait unless a run sets another). */
  public volatile int[] streamSize = {720, 1280};
  /** The live stand-in whose rooms hear the comments sent here (none when null). */
  public volatile com.velbeno.livestream.stub.LiveStreamStubServer rooms;
  /** Comments sent to rooms: liveStreamId, content, userId. */
  public final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();
  /** Likes sent to rooms: liveStreamId, count. */
  public final List<Map<String, String>> likes = new CopyOnWriteArrayList<>();
  /** Gifts sent: liveStreamId, giftId, batchSize, userId, comboKey (when sent). */
  public final List<Map<String, String>> gifts = new CopyOnWriteArrayList<>();
  /** The coins a red packet may hold, as the send dialog offers them. */
  public final List<Integer> redPackGrades = new CopyOnWriteArrayList<>(java.util.Arrays.asList(10, 50, 100));
  /** Red packets sent (from the pay payload): liveStreamId, amount (with what was added), userId, id, openTime. */
  public final List<Map<String, String>> redPacksSent = new CopyOnWriteArrayList<>();
  private long mLikeCount;
  private final FeedStubHandlers mFeeds;
  private final PaymentStubHandlers mPayment;
  private final ApiStubServer mServer;

  private LiveStubHandlers(ApiStubServer server, FeedStubHandlers feeds, PaymentStubHandlers payment) {
    mServer = server;
    mFeeds = feeds;
    mPayment = payment;
  }

  public static LiveStubHandlers install(ApiStubServer server, FeedStubHandlers feeds, PaymentStubHandlers payment) {
    final LiveStubHandlers live = new LiveStubHandlers(server, feeds, payment);
    ApiStubServer.Handler playUrl = request -> live.playConfig(request.require("author"));
    server.handle(PLAY_URL, playUrl);
    server.handle(PLAY_URL_V2, playUrl);
    server.handle(COMMENT, request -> {
      Map<String, String> comment = new LinkedHashMap<>();
      comment.put("liveStreamId", request.require("liveStreamId"));
      comment.put("content", request.require("content"));
      comment.put("userId", String.valueOf(request.userId));
      live.comments.add(comment);
      if (live.rooms != null) {
        live.rooms.push(comment.get("liveStreamId"), live.commentFeed(comment));
      }
      return new LinkedHashMap<>();
    });
    server.handle(LIKE, request -> {
      Map<String, String> like = new LinkedHashMap<>();
      like.put("liveStreamId", request.require("liveStreamId"));
      like.put("count", request.require("count"));
      live.likes.add(like);
      Map<String, Object> data = new LinkedHashMap<>();
      synchronized (live) {
        live.mLikeCount += Long.parseLong(like.get("count"));
        data.put("likeCount", live.mLikeCount);
      }
      return data;
    });
    server.handle(GIFT_LIST, request -> {
      request.require("liveStreamId");
      return live.giftList();
    });
    // the same gifts for no room: the app keeps them to name and picture the gifts its rooms get
    server.handle(GIFT_ALL, request -> live.giftList());
    server.handle(GIFT_SEND, request -> {
      if (request.userId == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
      }
      int giftId = Integer.parseInt(request.require("giftId"));
      long batchSize = Long.parseLong(request.require("batchSize"));
      Long price = null;
      for (Object[] gift : GIFTS) {
        if ((Integer) gift[0] == giftId) {
          price = ((Integer) gift[2]).longValue();
        }
      }
      if (price == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such gift");
      }
      Map<String, Object> wallet = live.pay(request.userId, price * batchSize);
      Map<String, String> sent = new LinkedHashMap<>();
      sent.put("liveStreamId", request.require("liveStreamId"));
      sent.put("giftId", String.valueOf(giftId));
      sent.put("batchSize", String.valueOf(batchSize));
      sent.put("userId", request.userId);
      if (request.param("comboKey") != null) {
        sent.put("comboKey", request.param("comboKey"));
      }
      live.gifts.add(sent);
      return new LinkedHashMap<>(wallet);
    });
    server.handle(RED_PACK_GRADES, request -> {
      request.require("liveStreamId");
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("grades", new ArrayList<>(live.redPackGrades));
      if (request.userId != null) {
        data.put("wallet", new LinkedHashMap<>(live.mPayment.wallet(request.userId)));
      }
      return data;
    });
    // a packet is paid from the sender's coins; its payload comes encrypted with the pay keys
    server.handle(RED_PACK_SEND, request -> {
      if (request.userId == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
      }
      Map<String, String> payload = live.mPayment.decrypt(request);
      long amount = Long.parseLong(payload.get("amount"));
      Map<String, Object> wallet = live.pay(request.userId, amount);
      Map<String, String> sent = live.addRedPack("rp-sent-" + (live.redPacksSent.size() + 1), payload.get("liveStreamId"),
          request.userId, amount, System.currentTimeMillis() + RED_PACK_OPEN_DELAY);
      return live.redPackAnswer(sent, wallet);
    });
    // coins added to one's own packet before it opens, paid as a send is
    server.handle(RED_PACK_APPEND, request -> {
      if (request.userId == null) {
        throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
      }
      Map<String, String> payload = live.mPayment.decrypt(request);
      Map<String, String> sent = null;
      for (Map<String, String> packet : live.redPacksSent) {
        if (packet.get("id").equals(payload.get("redPackId")) && packet.get("userId").equals(request.userId)) {
          sent = packet;
        }
      }
      if (sent == null || Long.parseLong(sent.get("openTime")) <= System.currentTimeMillis()) {
        throw new ApiStubServer.ApiError(RESULT_RED_PACK_OPENED, "this red packet is open");
      }
      long amount = Long.parseLong(payload.get("amount"));
      Map<String, Object> wallet = live.pay(request.userId, amount);
      sent.put("amount", String.valueOf(Long.parseLong(sent.get("amount")) + amount));
      return live.redPackAnswer(sent, wallet);
    });
    // whether the author is live now: the author's live in the feeds, with its play settings
    server.handle(LIVE_BY_AUTHOR, request -> {
      String author = request.require("authorId");
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("isLive", false);
      for (Map<String, Object> photo : live.mFeeds.photos) {
        if (author.equals(photo.get("user_id")) && photo.containsKey("liveStreamId")) {
          Map<String, Object> stream = new LinkedHashMap<>(photo);
          stream.put("playInfo", live.playConfig(author));
          data.put("isLive", true);
          data.put("liveStream", stream);
        }
      }
      return data;
    });
    return live;
  }

  /** The gifts of GIFTS as the app reads them: id, name, price and the picture served for each. */
  private Map<String, Object> giftList() {
    List<Map<String, Object>> list = new ArrayList<>();
    for (Object[] gift : GIFTS) {
      Map<String, Object> item = new LinkedHashMap<>();
      item.put("id", gift[0]);
      item.put("name", gift[1]);
      item.put("price", gift[2]);
      String path = "/gift/" + gift[0] + ".png";
      mServer.images.put(path, FeedStubHandlers.png(32, 32, (Integer) gift[3]));
      item.put("picUrl", mServer.cdnUrls(path));
      list.add(item);
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("gifts", list);
    return data;
  }

  /** Takes amount coins from the user's wallet, as a new wallet version, or refuses when it holds fewer: the wallet. */
  private Map<String, Object> pay(String userId, long amount) {
    Map<String, Object> wallet = mPayment.wallet(userId);
    synchronized (wallet) {
      long coins = ((Number) wallet.get("ksCoin")).longValue();
      if (coins < amount) {
        throw new ApiStubServer.ApiError(RESULT_NOT_ENOUGH_COINS, "not enough coins");
      }
      wallet.put("ksCoin", coins - amount);
      wallet.put("version", ((Number) wallet.get("version")).longValue() + 1);
    }
    return wallet;
  }

  /** A red packet userId sends to a live (or sent before, as a test sets up its world): its sent fields. */
  public Map<String, String> addRedPack(String id, String liveStreamId, String userId, long amount, long openTime) {
    Map<String, String> sent = new LinkedHashMap<>();
    sent.put("id", id);
    sent.put("liveStreamId", liveStreamId);
    sent.put("amount", String.valueOf(amount));
    sent.put("userId", userId);
    sent.put("createTime", String.valueOf(System.currentTimeMillis()));
    sent.put("openTime", String.valueOf(openTime));
    redPacksSent.add(sent);
    return sent;
  }

  /** A sent red packet as the app reads it, with the sender's wallet. */
  private Map<String, Object> redPackAnswer(Map<String, String> sent, Map<String, Object> wallet) {
    Map<String, Object> packet = new LinkedHashMap<>();
    packet.put("id", sent.get("id"));
    packet.put("dou", Long.parseLong(sent.get("amount")));
    packet.put("createTime", Long.parseLong(sent.get("createTime")));
    packet.put("currentTime", System.currentTimeMillis());
    packet.put("openTime", Long.parseLong(sent.get("openTime")));
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("redPack", packet);
    data.put("wallet", new LinkedHashMap<>(wallet));
    return data;
  }

  /**
   * The live of the author: the stream of the author's live in the feeds ("live" + author when it
   * has none there), one flv url served by this server, a race round of earlierServers (when set),
   * then one of liveServer.
   */
  public Map<String, Object> playConfig(String author) {
    int[] size = streamSize;
    String streams = "http://" + mServer.host() + "/live/" + author;
    mServer.images.put("/live/" + author + ".flv", flvHeader(size[0], size[1]));
    mServer.images.put("/live/" + author + "_high.flv", flvHeader(size[0], size[1]));
    Map<String, Object> url = new LinkedHashMap<>();
    url.put("cdn", "stub");
    url.put("url", streams + ".flv");
    Map<String, Object> round = new LinkedHashMap<>();
    round.put("policy", 1);
    round.put("horses", Collections.singletonList(liveServer));
    round.put("timeout", 5000);
    List<Map<String, Object>> rounds = new ArrayList<>();
    if (!earlierServers.isEmpty()) {
      Map<String, Object> earlier = new LinkedHashMap<>(round);
      earlier.put("horses", new ArrayList<>(earlierServers));
      rounds.add(earlier);
    }
    rounds.add(round);
    Map<String, Object> race = new LinkedHashMap<>();
    race.put("rounds", rounds);
    Map<String, Object> config = new LinkedHashMap<>();
    String liveStreamId = "live" + author;
    for (Map<String, Object> photo : mFeeds.photos) {
      if (author.equals(photo.get("user_id")) && photo.containsKey("liveStreamId")) {
        liveStreamId = (String) photo.get("liveStreamId");
      }
    }
    config.put("liveStreamId", liveStreamId);
    config.put("playUrls", new ArrayList<>(Collections.singletonList(url)));
    // the stream in two qualities: standard at the url above, high at author_high.flv
    List<Map<String, Object>> qualities = new ArrayList<>();
    for (String type : new String[] {"standard", "high"}) {
      Map<String, Object> typeUrl = new LinkedHashMap<>(url);
      typeUrl.put("url", streams + (type.equals("high") ? "_high" : "") + ".flv");
      Map<String, Object> quality = new LinkedHashMap<>();
      quality.put("type", type);
      quality.put("name", type);
      quality.put("urls", new ArrayList<>(Collections.singletonList(typeUrl)));
      qualities.add(quality);
    }
    config.put("multiResolutionPlayUrls", qualities);
    config.put("streamType", 1);
    config.put("watchingCount", "1");
    config.put("horseRace", race);
    config.put("showKshell", showKShell);
    return config;
  }

  /** The push that shows a comment sent to a room in that room: the comment with its sender. */
  private LiveStreamMessages.SCFeedPush commentFeed(Map<String, String> comment) {
    LiveStreamMessages.CommentFeed feed = new LiveStreamMessages.CommentFeed();
    feed.id = "comment-" + comments.size();
    feed.content = comment.get("content");
    feed.time = System.currentTimeMillis();
    feed.sortRank = comments.size();
    feed.user = new LiveStreamMessages.UserInfo();
    Map<String, Object> user = mServer.users.get(comment.get("userId"));
    if (user != null) {
      feed.user.userId = Long.parseLong(comment.get("userId"));
      feed.user.userName = (String) user.get("user_name");
    }
    LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
    push.commentFeeds = new LiveStreamMessages.CommentFeed[] {feed};
    return push;
  }

  /** A live stream's start: the FLV header and its onMetaData tag with the frame size. */
  private static byte[] flvHeader(int width, int height) {
    java.nio.ByteBuffer meta = java.nio.ByteBuffer.allocate(64);
    meta.put((byte) 2).putShort((short) 10).put("onMetaData".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
    meta.put((byte) 8).putInt(2);
    meta.putShort((short) 5).put("width".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put((byte) 0).putDouble(width);
    meta.putShort((short) 6).put("height".getBytes(java.nio.charset.StandardCharsets.US_ASCII)).put((byte) 0).putDouble(height);
    meta.putShort((short) 0).put((byte) 9);
    int size = meta.position();
    java.nio.ByteBuffer flv = java.nio.ByteBuffer.allocate(9 + 4 + 11 + size + 4);
    flv.put(new byte[] {'F', 'L', 'V', 1, 5}).putInt(9).putInt(0);
    flv.put((byte) 18).put((byte) (size >> 16)).put((byte) (size >> 8)).put((byte) size).putInt(0).put(new byte[3]);
    flv.put(meta.array(), 0, size).putInt(11 + size);
    return flv.array();
  }
}
