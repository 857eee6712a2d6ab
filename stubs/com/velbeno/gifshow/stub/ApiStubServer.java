package com.velbeno.gifshow.stub;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's API server. A small HTTP server on a loopback port that answers in the
 * app's response envelope: "result" (1 is success), "error_msg", and the data's fields beside them.
 * It checks each request's signature the way the app signs (see the CPU stand-in), keeps users,
 * sessions and posted content in memory, and computes its answers from the requests. Every user has
 * a picture, the default one it serves ({@link #DEFAULT_AVATAR}) until the user uploads one.
 *
 * <p>Endpoints are a map of path to {@link Handler}; each part of the app adds the ones its jobs call with
 * {@link #handle}. Run by hand: {@code java ... com.velbeno.gifshow.stub.ApiStubServer [port]},
 * then point the app's API host at 127.0.0.1:port.
 */
public final class ApiStubServer {

  public static final int RESULT_OK = 1;
  public static final int RESULT_BAD_SIGNATURE = 109;
  public static final int RESULT_BAD_PARAM = 41;
  public static final int RESULT_NO_ENDPOINT = 404;
  public static final int RESULT_TOKEN_EXPIRED = 6001;

  /** One request as the handlers see it: path, method, headers, query and form params merged. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    /** The session's user id, or null when the request carries no valid token. */
    public final String userId;
    /** The file parts of a multipart request, by part name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Request(String method, String path, Map<String, String> params, Map<String, String> headers, String userId) {
      this.method = method;
      this.path = path;
      this.params = params;
      this.headers = headers;
      this.userId = userId;
    }

    public String param(String name) {
      return params.get(name);
    }

    /** The param's value; a missing or empty one ends the request with RESULT_BAD_PARAM. */
    public String require(String name) {
      String value = params.get(name);
      if (value == null || value.isEmpty()) {
        throw new ApiError(RESULT_BAD_PARAM, name + " is required");
      }
      return value;
    }
  }

  /** Ends a request with an error envelope. */
  public static final class ApiError extends RuntimeException {
    public final int code;
    /** Data fields sent beside the error (e.g. the phone that must be verified). */
    public final Map<String, Object> data;

    public ApiError(int code, String message) {
      this(code, message, new LinkedHashMap<String, Object>());
    }

    public ApiError(int code, String message, Map<String, Object> data) {
      super(message);
      this.code = code;
      this.data = data;
    }
  }

  public interface Handler {
    /** The data fields of a successful answer; throw {@link ApiError} for an error answer. */
    Map<String, Object> handle(Request request);
  }

  public static final class Session {
    public final String userId;
    public final String token;
    public final String clientSalt;
    public volatile boolean expired;

    Session(String userId, String token, String clientSalt) {
      this.userId = userId;
      this.token = token;
      this.clientSalt = clientSalt;
    }
  }

  private final Gson mGson = new Gson();
  private final Map<String, Handler> mHandlers = new ConcurrentHashMap<>();
  /** Users by id; each user is a map of its fields (user_id, user_name, ...). */
  public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
  /** Sessions by token. */
  public final Map<String, Session> sessions = new ConcurrentHashMap<>();
  /** Posted content by kind (e.g. "push_click"), in arrival order. */
  public final Map<String, List<Map<String, String>>> posted = new ConcurrentHashMap<>();
  /** Every request that reached the server, newest last. */
  public final List<Request> requests = new CopyOnWriteArrayList<>();
  /** Client log events the app uploaded, in arrival order. */
  public final List<ClientLog.ReportEvent> clientLogs = new CopyOnWriteArrayList<>();
  /** Files served as they are by path (the images the items name), outside the API's checks. */
  public final Map<String, byte[]> images = new ConcurrentHashMap<>();
  /** The path of the picture users have before they upload one: a plain blue square. */
  public static final String DEFAULT_AVATAR = "/avatar/default.png";
  private HttpServer mServer;
  /** The game zone endpoints and their state (games, follows, interest tags). */
  public final GameZoneStubHandlers gameZone = GameZoneStubHandlers.install(this);

  public ApiStubServer() {
    images.put(DEFAULT_AVATAR, FeedStubHandlers.png(64, 64, 0x3F6FBF));
    handle("/rest/gzone/log/client/collect", new Handler() {
      @Override
      public Map<String, Object> handle(Request request) {
        try {
          ClientLog.BatchReportEvent batch = MessageNano.mergeFrom(
              new ClientLog.BatchReportEvent(), Base64.getDecoder().decode(request.require("log")));
          clientLogs.addAll(Arrays.asList(batch.event));
        } catch (IOException | IllegalArgumentException e) {
          throw new ApiError(RESULT_BAD_PARAM, "bad log batch");
        }
        return new LinkedHashMap<>();
      }
    });
    handle("/rest/infra/push/ack/gz/click", new Handler() {
      @Override
      public Map<String, Object> handle(Request request) {
        record("push_click", "push_back", request.require("push_back"));
        return new LinkedHashMap<>();
      }
    });
    handle("/rest/infra/push/ack/gz/arrive", new Handler() {
      @Override
      public Map<String, Object> handle(Request request) {
        record("push_arrive", "push_back", request.require("push_back"));
        return new LinkedHashMap<>();
      }
    });
    handle("/rest/infra/push/token/gz/bind/android", new Handler() {
      @Override
      public Map<String, Object> handle(Request request) {
        record("push_token", request.require("provider"), request.require("provider_token"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bind_interval_ms", 24L * 3600 * 1000);
        return data;
      }
    });
  }

  public ApiStubServer handle(String path, Handler handler) {
    mHandlers.put(path, handler);
    return this;
  }

  /** The handler installed for path, or null: a later part may add to an earlier one's answer. */
  public Handler handler(String path) {
    return mHandlers.get(path);
  }

  /** Starts on 127.0.0.1; port 0 picks a free one. Returns the port. */
  public int start(int port) throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    mServer.createContext("/", this::serve);
    mServer.start();
    for (Map<String, Object> user : users.values()) {
      giveDefaultAvatar(user);
    }
    return mServer.getAddress().getPort();
  }

  /** Gives a user without a picture the default one as its head url and CDN list (once the server runs). */
  private void giveDefaultAvatar(Map<String, Object> user) {
    if (isRunning() && !user.containsKey("headurl")) {
      List<Map<String, Object>> headurls = cdnUrls(DEFAULT_AVATAR);
      user.put("headurl", headurls.get(0).get("url"));
      user.put("headurls", headurls);
    }
  }

  /**
   * One page of list, each item as the answer gives it: limit items from the index the cursor
   * names (none: the first) under key, and "pcursor", the next page's index or "no_more" at the end.
   */
  public static <T> Map<String, Object> page(List<T> list, String cursor, int limit, String key,
      java.util.function.Function<? super T, ?> item) {
    int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
    int end = Math.min(start + limit, list.size());
    List<Object> items = new ArrayList<>();
    for (T each : list.subList(Math.min(start, end), end)) {
      items.add(item.apply(each));
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put(key, items);
    data.put("pcursor", end < list.size() ? String.valueOf(end) : "no_more");
    return data;
  }

  /** The CDN list of a picture this server serves at path: one entry, this server as its cdn. */
  public List<Map<String, Object>> cdnUrls(String path) {
    Map<String, Object> cdnUrl = new LinkedHashMap<>();
    cdnUrl.put("cdn", host());
    cdnUrl.put("url", "http://" + host() + path);
    return new ArrayList<>(Collections.singletonList(cdnUrl));
  }

  /** "127.0.0.1:port", the form the app's host settings take. */
  public String host() {
    return mServer.getAddress().getAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
  }

  public boolean isRunning() {
    return mServer != null;
  }

  public void stop() {
    if (mServer != null) {
      mServer.stop(0);
      mServer = null;
    }
  }

  public Map<String, Object> addUser(String userId, String userName) {
    Map<String, Object> user = new LinkedHashMap<>();
    user.put("user_id", userId);
    user.put("user_name", userName);
    giveDefaultAvatar(user);
    users.put(userId, user);
    return user;
  }

  /** A new session for the user; its token and client salt are what a login hands the app. */
  public Session login(String userId) {
    Session session = new Session(userId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
    sessions.put(session.token, session);
    return session;
  }

  public List<Map<String, String>> posted(String kind) {
    List<Map<String, String>> list = posted.get(kind);
    return list == null ? Collections.<Map<String, String>>emptyList() : list;
  }

  private void record(String kind, String key, String value) {
    Map<String, String> entry = new LinkedHashMap<>();
    entry.put(key, value);
    List<Map<String, String>> list = posted.get(kind);
    if (list == null) {
      list = new CopyOnWriteArrayList<>();
      posted.put(kind, list);
    }
    list.add(entry);
  }

  private void serve(HttpExchange exchange) throws IOException {
    byte[] image = images.get(exchange.getRequestURI().getPath());
    if (image != null) {
      exchange.getResponseHeaders().set("Content-Type", "image/png");
      exchange.sendResponseHeaders(200, image.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(image);
      }
      return;
    }
    Map<String, Object> answer;
    try {
      Map<String, String> params = new LinkedHashMap<>();
      parseForm(exchange.getRequestURI().getRawQuery(), params);
      String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
      byte[] body = readAll(exchange.getRequestBody());
      if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
        parseForm(new String(body, StandardCharsets.UTF_8), params);
      }
      Map<String, byte[]> files = new LinkedHashMap<>();
      Map<String, String> parts = new LinkedHashMap<>();
      if (contentType != null && contentType.startsWith("multipart/form-data")) {
        parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body, parts, files);
        // The client signs the url params and the common body params it adds as parts; an
        // upload's own parts are not signed and are read after the checks.
        for (String name : SIGNED_BODY_PARAMS) {
          if (parts.containsKey(name)) {
            params.put(name, parts.get(name));
          }
        }
      }
      Map<String, String> headers = new LinkedHashMap<>();
      for (String name : exchange.getRequestHeaders().keySet()) {
        headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
      }
      checkSignature(params);
      String userId = checkSession(params);
      params.putAll(parts);
      Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, headers, userId);
      request.files.putAll(files);
      requests.add(request);
      Handler handler = mHandlers.get(request.path);
      if (handler == null) {
        throw new ApiError(RESULT_NO_ENDPOINT, "no such api: " + request.path);
      }
      answer = new LinkedHashMap<>(handler.handle(request));
      answer.put("result", RESULT_OK);
    } catch (ApiError e) {
      answer = new LinkedHashMap<>(e.data);
      answer.put("result", e.code);
      answer.put("error_msg", e.getMessage());
    }
    byte[] bytes = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** "sig" is the MD5 of every other param as sorted "key=value" texts joined together. */
  /** The common body params the client adds to every request (an upload's as parts). */
  private static final List<String> SIGNED_BODY_PARAMS = Arrays.asList("os", "client_key", "kuaishou.api_st", "client_salt");

  private static void checkSignature(Map<String, String> params) {
    String sig = params.get("sig");
    List<String> signed = new ArrayList<>();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (!entry.getKey().equals("sig") && !entry.getKey().equals("__NStokensig")) {
        signed.add(entry.getKey() + "=" + entry.getValue());
      }
    }
    Collections.sort(signed);
    if (sig == null || !sig.equals(hex("MD5", String.join("", signed)))) {
      throw new ApiError(RESULT_BAD_SIGNATURE, "signature mismatch");
    }
  }

  /** A request with a token must name a live session and carry its token signature. */
  private String checkSession(Map<String, String> params) {
    String token = params.get("kuaishou.api_st");
    if (token == null || token.isEmpty()) {
      return null;
    }
    Session session = sessions.get(token);
    if (session == null || session.expired) {
      throw new ApiError(RESULT_TOKEN_EXPIRED, "login expired, please log in again");
    }
    String tokenSig = params.get("__NStokensig");
    if (tokenSig == null || !tokenSig.equals(hex("SHA-256", params.get("sig") + session.clientSalt))) {
      throw new ApiError(RESULT_BAD_SIGNATURE, "token signature mismatch");
    }
    return session.userId;
  }

  private static String hex(String algorithm, String text) {
    try {
      byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return hex.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static void parseForm(String text, Map<String, String> into) throws IOException {
    if (text == null || text.isEmpty()) {
      return;
    }
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
      into.put(name, value);
    }
  }

  /**
   * Text parts go to parts (a JSON string part, as the app's converter writes String parts, its
   * text); a part with a file name goes to files, and to parts as "filename:size in bytes".
   */
  private static void parseMultipart(String boundary, byte[] body, Map<String, String> parts, Map<String, byte[]> files) {
    String all = new String(body, StandardCharsets.ISO_8859_1);
    for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
      int headerEnd = part.indexOf("\r\n\r\n");
      if (headerEnd < 0) {
        continue;
      }
      String headers = part.substring(0, headerEnd);
      String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
      java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
      if (!name.find()) {
        continue;
      }
      java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
      if (file.find()) {
        files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        parts.put(name.group(1), file.group(1) + ":" + content.length());
        continue;
      }
      String text = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
      if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
        text = new Gson().fromJson(text, String.class);
      }
      parts.put(name.group(1), text);
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  public static void main(String[] args) throws Exception {
    ApiStubServer server = new ApiStubServer();
    FeedStubHandlers feeds = FeedStubHandlers.install(server);
    SearchStubHandlers.install(server, feeds);
    SettingsApiHandlers.install(server);
    ProfileStubHandlers.install(server);
    CommentStubHandlers.install(server);
    int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("API stand-in server on 127.0.0.1:" + port);
  }
}
