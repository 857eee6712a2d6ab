package com.velbeno.gifshow.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the game review part of the app's API server (GameLiveApi's review endpoints and
 * ReviewApi): each game's reviews, the game tab's feed of every game's reviews, a user's reviews, each review's comments, likes, the review quiz check, review
 * picture uploads and publishing. Reviews and comments are maps of the fields QGameReview and
 * QGameReviewComment read.
 */
public final class GameReviewStubHandlers {
  private final ApiStubServer mServer;
  private final GameZoneStubHandlers mZone;
  private final AtomicLong mNextId = new AtomicLong(1);
  /** Reviews by game id, newest first. */
  public final Map<String, List<Map<String, Object>>> reviews = new ConcurrentHashMap<>();
  /** Comments (root and replies) by review id, in the order they were added. */
  public final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();
  /** Ids of the pictures uploaded, in order. */
  public final List<String> pictures = new CopyOnWriteArrayList<>();
  /** Reviews on the game tab's first page (its next pages ask for 20 too). */
  public static final int FEED_PAGE_SIZE = 20;
  /** Whether the review quiz counts as passed (the editor opens only then). */
  public volatile boolean quizPassed = true;

  private GameReviewStubHandlers(ApiStubServer server, GameZoneStubHandlers zone) {
    mServer = server;
    mZone = zone;
  }

  public static GameReviewStubHandlers install(ApiStubServer server) {
    final GameReviewStubHandlers r = new GameReviewStubHandlers(server, server.gameZone);
    server.handle("/api/review/list", r::reviewList);
    server.handle("/api/review/profile", r::profileReviews);
    // the game tab's first page carries the first page of every game's reviews, the next pages follow
    final ApiStubServer.Handler combine = server.handler("/api/game/feed/combine");
    server.handle("/api/game/feed/combine", request -> {
      Map<String, Object> data = new LinkedHashMap<>(combine.handle(request));
      data.putAll(r.feedPage(r.allReviews(null), null, FEED_PAGE_SIZE));
      return data;
    });
    server.handle("/api/game/feed/review", request -> r.feedPage(r.allReviews(null), request.param("pcursor"),
        Integer.parseInt(request.require("limit"))));
    server.handle("/api/game/score/latest", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("score", 0);
      return data;
    });
    server.handle("/api/review/comment/list", r::commentList);
    server.handle("/api/review/comment/sublist", request -> r.page(new ArrayList<>(), "subCommentList"));
    server.handle("/api/review/comment/add", r::addComment);
    server.handle("/api/review/comment/delete", r::deleteComment);
    server.handle("/api/review/like", request -> r.like(request, 1));
    server.handle("/api/review/dislike", request -> r.like(request, 2));
    server.handle("/api/review/delete", r::deleteReview);
    server.handle("/api/review/viewReport", request -> new LinkedHashMap<>());
    server.handle("/api/game/quiz/status", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("passed", r.quizPassed);
      return data;
    });
    server.handle("/api/review/pic/upload", r::uploadPicture);
    server.handle("/api/review/publish", r::publish);
    return r;
  }

  /** Adds a review of a game by a user, and returns it. */
  public Map<String, Object> addReview(String gameId, String userId, String caption, String content, int score) {
    Map<String, Object> review = new LinkedHashMap<>();
    review.put("reviewId", String.valueOf(mNextId.getAndIncrement()));
    review.put("gameId", gameId);
    review.put("createTime", System.currentTimeMillis());
    review.put("score", score);
    review.put("caption", caption);
    review.put("content", content);
    review.put("likeStatus", 0);
    review.put("summaryLikeCount", "0");
    review.put("commentCount", "0");
    review.put("shareCount", "0");
    review.put("viewCount", "0");
    review.put("picList", new ArrayList<>());
    Map<String, Object> user = mServer.users.get(userId);
    review.put("user", user != null ? user : userRef(userId));
    reviews.computeIfAbsent(gameId, key -> new CopyOnWriteArrayList<>()).add(0, review);
    return review;
  }

  /** Adds a root comment by a user to a review, and returns it. */
  public Map<String, Object> addComment(String reviewId, String userId, String content) {
    Map<String, Object> comment = new LinkedHashMap<>();
    comment.put("commentId", String.valueOf(mNextId.getAndIncrement()));
    comment.put("reviewId", reviewId);
    comment.put("createTime", System.currentTimeMillis());
    comment.put("content", content);
    comment.put("status", 0);
    comment.put("likedCount", 0);
    comment.put("subCommentCount", 0);
    Map<String, Object> user = mServer.users.get(userId);
    comment.put("commentUser", user != null ? user : userRef(userId));
    comments.computeIfAbsent(reviewId, key -> new CopyOnWriteArrayList<>()).add(comment);
    return comment;
  }

  private static Map<String, Object> userRef(String userId) {
    Map<String, Object> user = new LinkedHashMap<>();
    user.put("user_id", userId);
    user.put("user_name", "user" + userId);
    return user;
  }

  private static String requireUser(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in first");
    }
    return request.userId;
  }

  private Map<String, Object> review(String reviewId) {
    for (List<Map<String, Object>> list : reviews.values()) {
      for (Map<String, Object> review : list) {
        if (reviewId.equals(review.get("reviewId"))) {
          return review;
        }
      }
    }
    throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such review: " + reviewId);
  }

  private Map<String, Object> page(List<Map<String, Object>> items, String key) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(key, items);
    data.put("pcursor", "no_more");
    return data;
  }

  Map<String, Object> reviewList(ApiStubServer.Request request) {
    String gameId = request.require("gameId");
    List<Map<String, Object>> list = reviews.get(gameId);
    Map<String, Object> data = page(list == null ? new ArrayList<>() : new ArrayList<>(list), "reviewList");
    Map<String, Object> game = mZone.games.get(gameId);
    if (game != null) {
      data.put("gameInfo", game);
    }
    return data;
  }

  /** Every game's reviews (only the user's, when userId is given), newest first. */
  List<Map<String, Object>> allReviews(String userId) {
    List<Map<String, Object>> all = new ArrayList<>();
    for (List<Map<String, Object>> list : reviews.values()) {
      for (Map<String, Object> review : list) {
        Object author = review.get("user") instanceof Map ? ((Map<?, ?>) review.get("user")).get("user_id") : null;
        if (userId == null || userId.equals(author)) {
          all.add(review);
        }
      }
    }
    all.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("reviewId")), Long.parseLong((String) a.get("reviewId"))));
    return all;
  }

  /**
   * One page of reviews, each with its game under "gameInfo"; "pcursor" is the index of the next
   * review, "no_more" at the end.
   */
  Map<String, Object> feedPage(List<Map<String, Object>> list, String cursor, int limit) {
    return ApiStubServer.page(list, cursor, limit, "reviewList", review -> {
      Map<String, Object> item = new LinkedHashMap<>(review);
      item.put("gameInfo", mZone.games.get(review.get("gameId")));
      return item;
    });
  }

  /** A user's reviews of every game, a page at a time. */
  Map<String, Object> profileReviews(ApiStubServer.Request request) {
    return feedPage(allReviews(request.require("userId")), request.param("pcursor"),
        Integer.parseInt(request.require("limit")));
  }

  Map<String, Object> commentList(ApiStubServer.Request request) {
    String reviewId = request.require("reviewId");
    review(reviewId);
    List<Map<String, Object>> roots = new ArrayList<>();
    List<Map<String, Object>> list = comments.get(reviewId);
    if (list != null) {
      for (Map<String, Object> comment : list) {
        if (comment.get("replyToCommentId") == null) {
          roots.add(comment);
        }
      }
    }
    return page(roots, "rootCommentList");
  }

  Map<String, Object> addComment(ApiStubServer.Request request) {
    String userId = requireUser(request);
    String reviewId = request.require("reviewId");
    Map<String, Object> review = review(reviewId);
    Map<String, Object> comment = addComment(reviewId, userId, request.require("content"));
    String replyTo = request.param("replyToCommentId");
    if (replyTo != null && !replyTo.isEmpty()) {
      comment.put("replyToCommentId", replyTo);
    }
    review.put("commentCount", String.valueOf(comments.get(reviewId).size()));
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("commentId", comment.get("commentId"));
    data.put("timestamp", comment.get("createTime"));
    return data;
  }

  Map<String, Object> deleteComment(ApiStubServer.Request request) {
    requireUser(request);
    String reviewId = request.require("reviewId");
    String commentId = request.require("commentId");
    List<Map<String, Object>> list = comments.get(reviewId);
    if (list == null || !list.removeIf(comment -> commentId.equals(comment.get("commentId")))) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such comment: " + commentId);
    }
    return new LinkedHashMap<>();
  }

  /** status 1 is a like, 2 a dislike. */
  Map<String, Object> like(ApiStubServer.Request request, int status) {
    requireUser(request);
    Map<String, Object> review = review(request.require("reviewId"));
    boolean wasLiked = Integer.valueOf(1).equals(review.get("likeStatus"));
    review.put("likeStatus", status);
    int count = Integer.parseInt((String) review.get("summaryLikeCount"));
    count += (status == 1 ? 1 : 0) - (wasLiked ? 1 : 0);
    review.put("summaryLikeCount", String.valueOf(count));
    return new LinkedHashMap<>();
  }

  Map<String, Object> deleteReview(ApiStubServer.Request request) {
    String userId = requireUser(request);
    Map<String, Object> review = review(request.require("reviewId"));
    Object author = review.get("user") instanceof Map ? ((Map<?, ?>) review.get("user")).get("user_id") : null;
    if (!userId.equals(author)) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "not your review");
    }
    reviews.get(review.get("gameId")).remove(review);
    return new LinkedHashMap<>();
  }

  Map<String, Object> uploadPicture(ApiStubServer.Request request) {
    String picId = "pic" + mNextId.getAndIncrement();
    pictures.add(picId);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("picId", picId);
    return data;
  }

  /** picList is a JSON list of the pictures ({"key": id, "w", "h"}); each id must have been uploaded here. */
  Map<String, Object> publish(ApiStubServer.Request request) {
    String userId = requireUser(request);
    String gameId = request.require("gameId");
    if (!mZone.games.containsKey(gameId)) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such game: " + gameId);
    }
    List<String> picIds = new ArrayList<>();
    String picList = request.param("picList");
    if (picList != null) {
      for (Map<?, ?> picture : new Gson().fromJson(picList, Map[].class)) {
        String id = String.valueOf(picture.get("key"));
        if (!pictures.contains(id)) {
          throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such picture: " + id);
        }
        picIds.add(id);
      }
    }
    Map<String, Object> review = addReview(gameId, userId, request.param("caption"),
        request.require("content"), Integer.parseInt(request.require("score")));
    review.put("picIds", picIds);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("review", review);
    return data;
  }
}
