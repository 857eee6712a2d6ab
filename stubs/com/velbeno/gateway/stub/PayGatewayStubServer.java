package com.velbeno.gateway.stub;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the pay gateway server (pay/trade/config, pay/trade/prepay/{provider}/{type}).
 * A loopback HTTP server answering in the gateway's envelope ("code" SUCCESS or an error code,
 * "msg", the data's fields beside them). It knows the merchants it is given and the channels each
 * may use, prepays orders and keeps them unpaid: nothing here ever marks an order paid.
 * Run by hand: {@code java ... com.velbeno.gateway.stub.PayGatewayStubServer [port]}.
 */
public final class PayGatewayStubServer {

  /** One recorded request: path and form fields. */
  public static final class Request {
    public final String path;
    public final Map<String, String> params;

    Request(String path, Map<String, String> params) {
      this.path = path;
      this.params = params;
    }
  }

  /** Merchant id to its channels (upper-case name to "IN_APP" or "H5"). */
  public final Map<String, Map<String, String>> merchants = new ConcurrentHashMap<>();
  /** Gateway prepay number to the prepaid order's fields. */
  public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
  public final List<Request> requests = new CopyOnWriteArrayList<>();

  private final Gson mGson = new Gson();
  private final AtomicLong mNextOrder = new AtomicLong(1);
  private HttpServer mServer;

  public PayGatewayStubServer addMerchant(String merchantId, Map<String, String> channels) {
    merchants.put(merchantId, channels);
    return this;
  }

  public int start(int port) throws IOException {
    mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    mServer.createContext("/", this::serve);
    mServer.start();
    return mServer.getAddress().getPort();
  }

  /** "http://127.0.0.1:port/", the gateway base url to point the app at. */
  public String baseUrl() {
    return "http://" + mServer.getAddress().getAddress().getHostAddress() + ":"
        + mServer.getAddress().getPort() + "/";
  }

  public void stop() {
    if (mServer != null) {
      mServer.stop(0);
      mServer = null;
    }
  }

  private Map<String, Object> answer(String path, Map<String, String> params) {
    Map<String, Object> answer = new LinkedHashMap<>();
    Map<String, String> channels = merchants.get(params.get("merchant_id"));
    if (channels == null) {
      answer.put("code", "INVALID_MERCHANT");
      answer.put("msg", "unknown merchant");
      return answer;
    }
    if (path.equals("/pay/trade/config")) {
      answer.put("code", "SUCCESS");
      answer.put("msg", "");
      answer.put("provider_config", channels);
      return answer;
    }
    String[] parts = path.split("/");
    // /pay/trade/prepay/{provider}/{type}
    if (parts.length == 6 && parts[3].equals("prepay")) {
      String provider = parts[4];
      String type = parts[5];
      if (!channels.containsKey(provider.toUpperCase())) {
        answer.put("code", "PROVIDER_NOT_SUPPORTED");
        answer.put("msg", "channel not open: " + provider);
        return answer;
      }
      if (isEmpty(params.get("sign")) || isEmpty(params.get("biz_content"))) {
        answer.put("code", "INVALID_PARAM");
        answer.put("msg", "sign and biz_content are required");
        return answer;
      }
      String prepayNo = "GW" + mNextOrder.getAndIncrement();
      Map<String, String> order = new LinkedHashMap<>(params);
      order.put("provider", provider);
      order.put("type", type);
      order.put("status", "UNPAID");
      orders.put(prepayNo, order);
      answer.put("code", "SUCCESS");
      answer.put("msg", "");
      answer.put("gateway_prepay_no", prepayNo);
      answer.put("provider", provider);
      answer.put("provider_config", type.equals("h5")
          ? baseUrl() + "cashier/" + prepayNo
          : "gateway_prepay_no=" + prepayNo + "&provider=" + provider);
      return answer;
    }
    answer.put("code", "NOT_FOUND");
    answer.put("msg", "no such api: " + path);
    return answer;
  }

  private static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  private void serve(HttpExchange exchange) throws IOException {
    Map<String, String> params = new LinkedHashMap<>();
    parseForm(exchange.getRequestURI().getRawQuery(), params);
    parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
    String path = exchange.getRequestURI().getPath();
    requests.add(new Request(path, params));
    byte[] bytes = mGson.toJson(answer(path, params)).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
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

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }

  public static void main(String[] args) throws Exception {
    PayGatewayStubServer server = new PayGatewayStubServer();
    Map<String, String> channels = new LinkedHashMap<>();
    channels.put("ALIPAY", "IN_APP");
    channels.put("WECHAT", "IN_APP");
    server.addMerchant("merchant-1", channels);
    int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("pay gateway stand-in on " + server.baseUrl() + " (port " + port + ")");
  }
}
