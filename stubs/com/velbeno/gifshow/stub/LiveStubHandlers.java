package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's live-room endpoints an audience uses: the play config of a
 * streamer's live (its play url and the long-connection servers to race, which point at the live
 * stand-in server a run sets in liveServer), comments and likes sent to a room (kept in order).
 */
public final class LiveStubHandlers {

  public static final String PLAY_URL = "/api/live/getNewProviderPlayUrl";
  public static final String PLAY_URL_V2 = "/rest/gzone/live/getPlayUrl/v2";
  public static final String COMMENT = "/api/live/comment";
  public static final String LIKE = "/api/live/like";

  /** "host:port" of the live long-connection server the play configs name. */
  public volatile String liveServer = "127.0.0.1:1";
  /** Comments sent to rooms: liveStreamId, content, userId. */
  public final List<Map<String, String>> comments = new CopyOnWriteArrayList<>();
  /** Likes sent to rooms: liveStreamId, count. */
  public final List<Map<String, String>> likes = new CopyOnWriteArrayList<>();
  private long mLikeCount;
  private final FeedStubHandlers mFeeds;

  private LiveStubHandlers(FeedStubHandlers feeds) {
    mFeeds = feeds;
  }

  public static LiveStubHandlers install(ApiStubServer server, FeedStubHandlers feeds) {
    final LiveStubHandlers live = new LiveStubHandlers(feeds);
    ApiStubServer.Handler playUrl = request -> live.playConfig(request.require("author"));
    server.handle(PLAY_URL, playUrl);
    server.handle(PLAY_URL_V2, playUrl);
    server.handle(COMMENT, request -> {
      Map<String, String> comment = new LinkedHashMap<>();
      comment.put("liveStreamId", request.require("liveStreamId"));
      comment.put("content", request.require("content"));
      comment.put("userId", String.valueOf(request.userId));
      live.comments.add(comment);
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
    return live;
  }

  /**
   * The live of the author: the stream of the author's live in the feeds ("live" + author when it
   * has none there), one flv url, one race round of liveServer.
   */
  public Map<String, Object> playConfig(String author) {
    Map<String, Object> url = new LinkedHashMap<>();
    url.put("cdn", "stub");
    url.put("url", "http://127.0.0.1/live/" + author + ".flv");
    Map<String, Object> round = new LinkedHashMap<>();
    round.put("policy", 1);
    round.put("horses", Collections.singletonList(liveServer));
    round.put("timeout", 5000);
    Map<String, Object> race = new LinkedHashMap<>();
    race.put("rounds", Collections.singletonList(round));
    Map<String, Object> config = new LinkedHashMap<>();
    String liveStreamId = "live" + author;
    for (Map<String, Object> photo : mFeeds.photos) {
      if (author.equals(photo.get("user_id")) && photo.containsKey("liveStreamId")) {
        liveStreamId = (String) photo.get("liveStreamId");
      }
    }
    config.put("liveStreamId", liveStreamId);
    config.put("playUrls", new ArrayList<>(Collections.singletonList(url)));
    config.put("streamType", 1);
    config.put("watchingCount", "1");
    config.put("horseRace", race);
    return config;
  }
}
