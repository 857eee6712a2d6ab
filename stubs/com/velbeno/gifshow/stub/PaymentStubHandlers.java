package com.velbeno.gifshow.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The pay server's part of the API stand-in (wallet, pay config, pay keys, recharge prepay and
 * confirm, exchange, bind and withdraw, ID and phone verification, photo reward, fans-top prepay). Install it on an
 * {@link ApiStubServer} with {@link #install}. It hands out the two pay keys, decrypts the
 * payloads the app encrypts with them, keeps each user's wallet and orders, and leaves every order
 * unpaid: only a test's own {@link #markPaid} makes a confirmation succeed; an unpaid one is
 * refused with {@link #RESULT_NOT_PAID}, which the app keeps retrying.
 */
public final class PaymentStubHandlers {
  public static final int RESULT_NOT_PAID = 802;
  public static final int RESULT_NO_ORDER = 801;
  public static final int RESULT_NOT_BOUND = 820;
  public static final int RESULT_NOT_ENOUGH = 821;
  public static final int RESULT_NOT_VERIFIED = 822;

  /** User id to wallet fields (version, ksCoin, xZuan, withdrawAmount, ...). */
  public final Map<String, Map<String, Object>> wallets = new ConcurrentHashMap<>();
  /** Order id to order fields (userId, provider, fen, ksCoin, kind, status, and the payload it was prepaid with). */
  public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
  /** User id to bound withdraw accounts ("alipay"/"wechat" to open id). */
  public final Map<String, Map<String, String>> bound = new ConcurrentHashMap<>();
  /** User ids whose ID card passed verification. */
  public final Map<String, String> verifiedIds = new ConcurrentHashMap<>();

  private final byte[] mFirstKey = randomKey();
  private final byte[] mSecondKey = randomKey();
  private final AtomicLong mNextOrder = new AtomicLong(1000);
  private final Gson mGson = new Gson();
  /** The login stand-in, which texts the verification codes. */
  private LoginApiHandlers mLogin;

  public static PaymentStubHandlers install(ApiStubServer server, LoginApiHandlers login) {
    PaymentStubHandlers pay = new PaymentStubHandlers();
    pay.mLogin = login;
    pay.register(server);
    return pay;
  }

  /** A test's own call: the user paid the order with the provider. */
  public void markPaid(String orderId) {
    orders.get(orderId).put("status", "PAID");
  }

  public Map<String, Object> wallet(String userId) {
    Map<String, Object> wallet = wallets.get(userId);
    if (wallet == null) {
      wallet = new LinkedHashMap<>();
      wallet.put("version", 1L);
      wallet.put("ksCoin", 0L);
      wallet.put("xZuan", 0L);
      wallet.put("withdrawAmount", 0L);
      wallet.put("needBindMobile", false);
      wallet.put("showBindPhoneAlert", false);
      wallet.put("showAccountProtectAlert", false);
      wallets.put(userId, wallet);
    }
    return wallet;
  }

  private void register(ApiStubServer server) {
    server.handle("/rest/gzone/pay/wallet", request -> walletAnswer(user(request)));
    server.handle("/rest/gzone/pay/config", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("depositRate", 0.1f);
      data.put("transferXZuan", 0.1f);
      data.put("withdrawXZuan", 0.05f);
      data.put("minWithdrawFen", 100L);
      data.put("minDepositFen", 100L);
      data.put("payItems", Arrays.asList(600L, 3000L, 9800L));
      data.put("depositProvides", Arrays.asList("ALIPAY", "WECHAT"));
      data.put("withdrawProvides", Arrays.asList("ALIPAY", "WECHAT"));
      data.put("hasDeposited", hasDeposited(user(request)));
      data.put("giftDou", 0L);
      return data;
    });
    server.handle("/rest/gzone/pay/refresh/key", request -> key(mFirstKey));
    server.handle("/rest/gzone/key/refresh/check", request -> key(mSecondKey));
    server.handle("/rest/gzone/pay/alipay/prepay", request -> prepay(request, "ALIPAY", "recharge"));
    server.handle("/rest/gzone/pay/wechat/prepay", request -> prepay(request, "WECHAT", "recharge"));
    server.handle("/rest/gzone/pay/reward/alipay/prepay", request -> prepay(request, "ALIPAY", "reward"));
    server.handle("/rest/gzone/pay/reward/weixin/prepay", request -> prepay(request, "WECHAT", "reward"));
    server.handle("/rest/gzone/pay/fansTop/alipay/prepay", request -> prepay(request, "ALIPAY", "fansTop"));
    server.handle("/rest/gzone/pay/fansTop/weixin/prepay", request -> prepay(request, "WECHAT", "fansTop"));
    server.handle("/rest/gzone/pay/alipay/confirm", request -> confirm(request));
    server.handle("/rest/gzone/pay/wechat/confirm", request -> confirm(request));
    server.handle("/rest/gzone/pay/reward/alipay/confirm", request -> confirm(request));
    server.handle("/rest/gzone/pay/reward/weixin/confirm", request -> confirm(request));
    server.handle("/rest/gzone/pay/reward/options", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("options", Arrays.asList(1L, 6L, 66L));
      data.put("ksCoinToFen", 10);
      return data;
    });
    server.handle("/rest/gzone/pay/exchange/v2", request -> {
      String userId = user(request);
      Map<String, String> payload = decrypt(request);
      long diamonds = Long.parseLong(payload.containsKey("xZuan") ? payload.get("xZuan") : request.require("xZuan"));
      Map<String, Object> wallet = wallet(userId);
      if ((Long) wallet.get("xZuan") < diamonds) {
        throw new ApiStubServer.ApiError(RESULT_NOT_ENOUGH, "not enough diamonds");
      }
      wallet.put("xZuan", (Long) wallet.get("xZuan") - diamonds);
      wallet.put("ksCoin", (Long) wallet.get("ksCoin") + diamonds / 10);
      return walletAnswer(userId);
    });
    server.handle("/rest/gzone/pay/alipay/bind", request -> bind(request, "alipay"));
    server.handle("/rest/gzone/pay/weixin/bind2", request -> bind(request, "wechat"));
    server.handle("/rest/gzone/pay/alipay/withdraw2", request -> withdraw(request, "alipay"));
    server.handle("/rest/gzone/pay/weixin/withdraw/v2", request -> withdraw(request, "wechat"));
    server.handle("/rest/gzone/pay/alipay/bind/auth", request -> {
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("authInfo", "apiname=auth&user=" + user(request));
      return data;
    });
    server.handle("/rest/gzone/idCard/verify", request -> {
      String name = request.require("name");
      String cardNo = request.require("cardNo");
      if (!cardNo.matches("\\d{17}[\\dXx]")) {
        throw new ApiStubServer.ApiError(RESULT_NOT_VERIFIED, "ID card number is not valid");
      }
      verifiedIds.put(user(request), name);
      return new LinkedHashMap<>();
    });
    server.handle("/rest/gzone/pay/bind/verify", request -> {
      mLogin.checkCode(request.param("mobileCountryCode"), request.require("mobile"), request.require("mobileCode"));
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("session", "pay-session-" + user(request));
      return data;
    });
  }

  private static String user(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_TOKEN_EXPIRED, "please log in");
    }
    return request.userId;
  }

  private boolean hasDeposited(String userId) {
    for (Map<String, Object> order : orders.values()) {
      if (userId.equals(order.get("userId")) && "CONFIRMED".equals(order.get("status"))) {
        return true;
      }
    }
    return false;
  }

  private Map<String, Object> walletAnswer(String userId) {
    return new LinkedHashMap<>(wallet(userId));
  }

  private static Map<String, Object> key(byte[] key) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("key", Base64.getEncoder().encodeToString(key));
    return data;
  }

  private Map<String, Object> prepay(ApiStubServer.Request request, String provider, String kind) {
    String userId = user(request);
    Map<String, String> payload = decrypt(request);
    String orderId = "KS" + mNextOrder.getAndIncrement();
    Map<String, Object> order = new LinkedHashMap<>();
    order.put("userId", userId);
    order.put("provider", provider);
    order.put("kind", kind);
    // a fans-top order pays the sum of its three parts: Alipay's payAmount, WeChat's totalFen
    order.put("fen", "fansTop".equals(kind) ? number(payload, "ALIPAY".equals(provider) ? "payAmount" : "totalFen", "fen")
        : number(payload, "fen", "amount"));
    // a photo reward paid through Alipay counts its coins as the gift count
    order.put("ksCoin", payload.containsKey("giftCount") && !"0".equals(payload.get("giftCount"))
        ? number(payload, "giftCount", "giftCount")
        : number(payload, "ksCoin", "productId"));
    order.put("status", "UNPAID");
    order.put("payload", payload);
    orders.put(orderId, order);
    String bizContent = mGson.toJson(new LinkedHashMap<String, String>() {{
      put("out_trade_no", orderId);
      put("total_amount", String.valueOf(order.get("fen")));
      put("subject", order.get("ksCoin") + " coins");
    }});
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("orderId", orderId);
    data.put("merchantId", "gzone");
    data.put("bizContent", bizContent);
    data.put("format", "JSON");
    data.put("sign", Integer.toHexString(bizContent.hashCode()));
    data.put("timestamp", String.valueOf(System.currentTimeMillis()));
    data.put("version", "1.0");
    data.put("orderInfo", "out_trade_no=" + orderId + "&total_fee=" + order.get("fen"));
    return data;
  }

  private Map<String, Object> confirm(ApiStubServer.Request request) {
    String userId = user(request);
    Map<String, Object> order = orders.get(request.require("ksOrderId"));
    if (order == null || !userId.equals(order.get("userId"))) {
      throw new ApiStubServer.ApiError(RESULT_NO_ORDER, "no such order");
    }
    if ("UNPAID".equals(order.get("status"))) {
      throw new ApiStubServer.ApiError(RESULT_NOT_PAID, "the order is not paid yet");
    }
    if ("PAID".equals(order.get("status"))) {
      order.put("status", "CONFIRMED");
      if ("recharge".equals(order.get("kind"))) {
        Map<String, Object> wallet = wallet(userId);
        wallet.put("ksCoin", (Long) wallet.get("ksCoin") + (Long) order.get("ksCoin"));
        wallet.put("version", (Long) wallet.get("version") + 1);
      }
    }
    return walletAnswer(userId);
  }

  private Map<String, Object> bind(ApiStubServer.Request request, String provider) {
    String userId = user(request);
    Map<String, String> payload = decrypt(request);
    String openId = payload.get("openId");
    if (openId == null || openId.isEmpty()) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "openId is required");
    }
    Map<String, String> accounts = bound.get(userId);
    if (accounts == null) {
      accounts = new ConcurrentHashMap<>();
      bound.put(userId, accounts);
    }
    accounts.put(provider, openId);
    return new LinkedHashMap<>();
  }

  private Map<String, Object> withdraw(ApiStubServer.Request request, String provider) {
    String userId = user(request);
    Map<String, String> accounts = bound.get(userId);
    if (accounts == null || !accounts.containsKey(provider)) {
      throw new ApiStubServer.ApiError(RESULT_NOT_BOUND, "bind an account first");
    }
    Map<String, String> payload = decrypt(request);
    long fen = number(payload, "fen", "amount");
    Map<String, Object> wallet = wallet(userId);
    if ((Long) wallet.get("withdrawAmount") < fen) {
      throw new ApiStubServer.ApiError(RESULT_NOT_ENOUGH, "not enough to withdraw");
    }
    wallet.put("withdrawAmount", (Long) wallet.get("withdrawAmount") - fen);
    wallet.put("version", (Long) wallet.get("version") + 1);
    return walletAnswer(userId);
  }

  private static long number(Map<String, String> payload, String name, String otherName) {
    String value = payload.containsKey(name) ? payload.get(name) : payload.get(otherName);
    if (value == null) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, name + " is required");
    }
    return (long) Double.parseDouble(value);
  }

  /**
   * The payload the app encrypted with both pay keys ("e" with iv under the first, "e2" with iv2
   * under the second); both must decrypt to the same text. Plain params are taken as they are.
   */
  Map<String, String> decrypt(ApiStubServer.Request request) {
    String e = request.param("e");
    if (e == null) {
      return request.params;
    }
    String first = decrypt(mFirstKey, request.require("iv"), e);
    String second = decrypt(mSecondKey, request.require("iv2"), request.require("e2"));
    if (!first.equals(second)) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_SIGNATURE, "payload mismatch");
    }
    Map<String, Object> json = mGson.fromJson(first, new TypeToken<Map<String, Object>>() {}.getType());
    Map<String, String> payload = new LinkedHashMap<>(request.params);
    for (Map.Entry<String, Object> entry : json.entrySet()) {
      Object value = entry.getValue();
      payload.put(entry.getKey(), value instanceof Double && ((Double) value) == Math.rint((Double) value)
          ? String.valueOf(((Double) value).longValue()) : String.valueOf(value));
    }
    return payload;
  }

  private static String decrypt(byte[] key, String iv, String data) {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
          new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
      return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    } catch (Exception ex) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_SIGNATURE, "cannot decrypt payload");
    }
  }

  private static byte[] randomKey() {
    byte[] key = new byte[16];
    new SecureRandom().nextBytes(key);
    return key;
  }
}
