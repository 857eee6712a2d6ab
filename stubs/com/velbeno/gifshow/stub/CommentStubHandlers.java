/*
 * Registers six comment handlers on the shared server through install, and they all read and
 * change one comments list, with ids taken from a counter that starts at 1. A reply to a reply
 * takes the original root's id as its rootCommentId, so every reply sits one level under a root. A
 * list page counts only roots toward its paging and attaches up to three replies per root under
 * subCommentsMap, while commentCount also counts the replies. A cursor that is not a number falls
 * back to the list size, which gives an empty page with "no_more". Likers are kept per comment and
 * likedCount is rewritten on each like or cancel.
 */
package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the API server's photo comment endpoints (the root comment list with the first
 * replies of each root, more replies of one root, adding and deleting a comment). Comments live in
 * memory, in the order they were added; lists page by "pcursor" (the index of the next item,
 * "no_more" at the end). Adding, deleting and liking need a logged-in caller, and only a comment's
 * author deletes it; each comment keeps the ids of the users who like it.
 */
public final class CommentStubHandlers {

  public static final String LIST = "/api/photo/comment/list";
  public static final String SUB_LIST = "/api/photo/comment/sublist";
  public static final String ADD = "/api/photo/comment/add";
  public static final String DELETE = "/api/photo/comment/delete";
  public static final String LIKE = "/api/photo/comment/like";
  public static final String CANCEL_LIKE = "/api/photo/comment/cancelLike";
  public static final String NO_MORE = "no_more";
  /** Replies sent with each root comment of a list page. */
  private static final int FIRST_REPLIES = 3;

  private final ApiStubServer mServer;
  /** Every comment the app reads, as the flat map it reads; replies carry "rootCommentId". */
  public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
  private int mNextCommentId = 1;

  private CommentStubHandlers(ApiStubServer server) {
    mServer = server;
  }

  public static CommentStubHandlers install(ApiStubServer server) {
    final CommentStubHandlers handlers = new CommentStubHandlers(server);
    server.handle(LIST, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        return handlers.listPage(request.require("photoId"), request.param("pcursor"),
            parseInt(request.param("count"), 20));
      }
    });
    server.handle(SUB_LIST, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        List<Map<String, Object>> replies = handlers.replies(request.require("photoId"), request.require("rootCommentId"));
        int start = cursorIndex(request.param("pcursor"), replies.size());
        int end = Math.min(replies.size(), start + 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subComments", new ArrayList<>(replies.subList(start, end)));
        data.put("pcursor", end < replies.size() ? String.valueOf(end) : NO_MORE);
        return data;
      }
    });
    server.handle(ADD, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        String userId = requireLogin(request);
        Map<String, Object> comment = handlers.addComment(request.require("photoId"), userId,
            request.require("content"), request.param("replyToCommentId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commentId", comment.get("comment_id"));
        data.put("content", comment.get("content"));
        data.put("timestamp", comment.get("timestamp"));
        return data;
      }
    });
    server.handle(DELETE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        String userId = requireLogin(request);
        handlers.deleteComment(request.require("photoId"), request.require("commentId"), userId);
        return new LinkedHashMap<>();
      }
    });
    server.handle(LIKE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        handlers.setLiked(request.require("photoId"), request.require("commentId"), requireLogin(request), true);
        return new LinkedHashMap<>();
      }
    });
    server.handle(CANCEL_LIKE, new ApiStubServer.Handler() {
      @Override
      public Map<String, Object> handle(ApiStubServer.Request request) {
        handlers.setLiked(request.require("photoId"), request.require("commentId"), requireLogin(request), false);
        return new LinkedHashMap<>();
      }
    });
    return handlers;
  }

  /** Ids of the users who like the comment, in the order they liked it. */
  @SuppressWarnings("unchecked")
  public synchronized List<String> likers(String photoId, String commentId) {
    Map<String, Object> comment = find(photoId, commentId);
    if (comment == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such comment");
    }
    List<String> likers = (List<String>) comment.get("likers");
    if (likers == null) {
      likers = new CopyOnWriteArrayList<>();
      comment.put("likers", likers);
    }
    return likers;
  }

  private synchronized void setLiked(String photoId, String commentId, String userId, boolean like) {
    List<String> likers = likers(photoId, commentId);
    if (like && !likers.contains(userId)) {
      likers.add(userId);
    } else if (!like) {
      likers.remove(userId);
    }
    find(photoId, commentId).put("likedCount", likers.size());
  }

  /** Adds a comment by the user; a reply names the comment it answers and hangs under its root. */
  public synchronized Map<String, Object> addComment(String photoId, String userId, String content, String replyToCommentId) {
    Map<String, Object> comment = new LinkedHashMap<>();
    comment.put("comment_id", String.valueOf(mNextCommentId++));
    comment.put("photo_id", photoId);
    comment.put("content", content);
    comment.put("timestamp", System.currentTimeMillis());
    Map<String, Object> user = mServer.users.get(userId);
    if (user != null) {
      comment.put("user", user);
    }
    Map<String, Object> replyTo = replyToCommentId == null || replyToCommentId.isEmpty() ? null : find(photoId, replyToCommentId);
    if (replyTo != null) {
      Object root = replyTo.get("rootCommentId");
      comment.put("rootCommentId", root != null ? root : replyTo.get("comment_id"));
      comment.put("replyToCommentId", replyTo.get("comment_id"));
      Object replyToUser = replyTo.get("user");
      if (replyToUser instanceof Map) {
        comment.put("reply_to", ((Map<?, ?>) replyToUser).get("user_id"));
        comment.put("replyToUserName", ((Map<?, ?>) replyToUser).get("user_name"));
      }
    }
    comments.add(comment);
    return comment;
  }

  private synchronized void deleteComment(String photoId, String commentId, String userId) {
    Map<String, Object> comment = find(photoId, commentId);
    if (comment == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such comment");
    }
    Object author = comment.get("user") instanceof Map ? ((Map<?, ?>) comment.get("user")).get("user_id") : null;
    if (!userId.equals(author)) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "not your comment");
    }
    // A root goes with its replies.
    List<Map<String, Object>> gone = new ArrayList<>();
    gone.add(comment);
    if (comment.get("rootCommentId") == null) {
      gone.addAll(replies(photoId, commentId));
    }
    comments.removeAll(gone);
  }

  private synchronized Map<String, Object> listPage(String photoId, String cursor, int count) {
    List<Map<String, Object>> roots = new ArrayList<>();
    int total = 0;
    for (Map<String, Object> comment : comments) {
      if (photoId.equals(comment.get("photo_id"))) {
        total++;
        if (comment.get("rootCommentId") == null) {
          roots.add(comment);
        }
      }
    }
    int start = cursorIndex(cursor, roots.size());
    int end = Math.min(roots.size(), start + Math.max(count, 1));
    List<Map<String, Object>> page = new ArrayList<>();
    Map<String, Object> subCommentsMap = new LinkedHashMap<>();
    for (Map<String, Object> root : roots.subList(start, end)) {
      List<Map<String, Object>> replies = replies(photoId, (String) root.get("comment_id"));
      Map<String, Object> item = new LinkedHashMap<>(root);
      item.put("subCommentCount", replies.size());
      page.add(item);
      if (!replies.isEmpty()) {
        int shown = Math.min(FIRST_REPLIES, replies.size());
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("subComments", new ArrayList<>(replies.subList(0, shown)));
        sub.put("nextCursor", shown < replies.size() ? String.valueOf(shown) : NO_MORE);
        subCommentsMap.put((String) root.get("comment_id"), sub);
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("rootComments", page);
    data.put("subCommentsMap", subCommentsMap);
    data.put("commentCount", total);
    data.put("pcursor", end < roots.size() ? String.valueOf(end) : NO_MORE);
    return data;
  }

  private List<Map<String, Object>> replies(String photoId, String rootCommentId) {
    List<Map<String, Object>> result = new ArrayList<>();
    for (Map<String, Object> comment : comments) {
      if (photoId.equals(comment.get("photo_id")) && rootCommentId.equals(comment.get("rootCommentId"))) {
        result.add(comment);
      }
    }
    return result;
  }

  private Map<String, Object> find(String photoId, String commentId) {
    for (Map<String, Object> comment : comments) {
      if (photoId.equals(comment.get("photo_id")) && commentId.equals(comment.get("comment_id"))) {
        return comment;
      }
    }
    return null;
  }

  private static String requireLogin(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
    }
    return request.userId;
  }

  private static int cursorIndex(String cursor, int size) {
    return cursor == null || cursor.isEmpty() ? 0 : parseInt(cursor, size);
  }

  private static int parseInt(String text, int fallback) {
    try {
      return text == null ? fallback : Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
