package com.velbeno.gifshow.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the API server's login and account endpoints (part of the app's API server): SMS
 * codes it "sends" (kept in {@link #codes}, readable by a test), phone/code and password login,
 * sign-up, password reset, token (quick) login, third-party login, phone bind/verify/change, account
 * protection with trusted devices, Kwai id and logout. Users live in {@link ApiStubServer#users}.
 * A protected account that logs in from a device it does not trust gets code 1190 with the phone
 * to verify; verifying that phone trusts the device and completes the login.
 */
public final class LoginApiHandlers {
  public static final int RESULT_WRONG_CODE = 1130;
  public static final int RESULT_WRONG_PASSWORD = 1140;
  public static final int RESULT_NO_USER = 1150;
  public static final int RESULT_PHONE_TAKEN = 1160;
  public static final int RESULT_KWAI_ID_TAKEN = 1170;
  public static final int RESULT_VERIFY_PHONE = 1190;
  public static final int RESULT_BIND_PHONE = 1192;
  public static final int RESULT_MULTIPLE_ACCOUNTS = 711;
  public static final int RESULT_NOT_LOGGED_IN = 1001;

  private final ApiStubServer mServer;
  private final Random mRandom = new Random();
  private final AtomicLong mNextUserId = new AtomicLong(1000);
  /** The last code sent to each phone ("+86" + number). */
  public final Map<String, String> codes = new ConcurrentHashMap<>();
  /** The code texted last, to whichever phone: what ./run's code step types, as a person reads it off the phone. */
  public volatile String lastTexted;
  /** Trusted devices by user id; each device is a map of its fields. */
  public final Map<String, List<Map<String, Object>>> trustedDevices = new ConcurrentHashMap<>();
  /** Pending phone verifications: verifyTrustDeviceToken -> user id. */
  private final Map<String, String> mPendingVerifications = new ConcurrentHashMap<>();
  /** Codes a phone check (verify/mobile) accepted, by phone: the phone change names them again. */
  private final Map<String, String> mVerifiedCodes = new ConcurrentHashMap<>();
  /** Verification tokens whose verification turns account protection on. */
  private final Map<String, Boolean> mOpenOnVerify = new ConcurrentHashMap<>();

  private LoginApiHandlers(ApiStubServer server) {
    mServer = server;
  }

  /** Adds the login and account endpoints to the server. */
  public static LoginApiHandlers install(ApiStubServer server) {
    LoginApiHandlers h = new LoginApiHandlers(server);
    server.handle("/rest/gzone/user/requestMobileCode", h::requestCode);
    server.handle("/rest/gzone/user/mobile/checker", h::mobileCheck);
    server.handle("/rest/gzone/user/login/mobileVerifyCode", h::codeLogin);
    server.handle("/rest/n/user/login/mobile", h::passwordLogin);
    server.handle("/rest/gzone/user/register/mobileV2", h::register);
    server.handle("/rest/gzone/user/password/reset", h::resetPassword);
    server.handle("/rest/gzone/user/login/token", h::tokenLogin);
    server.handle("/rest/gzone/user/thirdPlatformLogin", h::thirdPlatformLogin);
    server.handle("/rest/gzone/wechat/oauth2/authByCode", h::wechatCode);
    server.handle("/rest/gzone/user/verifyTrustDevice", h::verifyTrustDevice);
    server.handle("/rest/gzone/user/bind/mobile", h::bindPhone);
    server.handle("/rest/gzone/user/bind/verify", h::bindPhone);
    server.handle("/rest/n/user/verify/mobile", h::verifyMobile);
    server.handle("/rest/n/user/rebind/mobile", h::rebindMobile);
    server.handle("/rest/n/trust/device/userStatus", h::protectionStatus);
    server.handle("/rest/gzone/trust/device/open", h::openProtection);
    server.handle("/rest/gzone/trust/device/closeV2", h::closeProtection);
    server.handle("/rest/gzone/trust/device/list", h::deviceList);
    server.handle("/rest/gzone/trust/device/delete", h::deleteDevice);
    server.handle("/rest/n/trust/device/modifyName", h::renameDevice);
    server.handle("/rest/gzone/user/createKwaiId", h::createKwaiId);
    server.handle("/rest/gzone/user/logout", h::logout);
    server.handle("/api/user/modify", h::modifyUser);
    server.handle("/api/user/description/modify", h::modifyDescription);
    server.handle("/rest/n/user/thirdPlatform/unbind", h::unbindPlatform);
    return h;
  }

  /** A user with a bound phone (and password, which may be null), as a test sets one up. */
  public Map<String, Object> addPhoneUser(String countryCode, String mobile, String password, String name) {
    Map<String, Object> user = mServer.addUser(String.valueOf(mNextUserId.incrementAndGet()), name);
    user.put("mobile", mobile);
    user.put("mobileCountryCode", countryCode);
    if (password != null) {
      user.put("password", password);
    }
    return user;
  }

  public String lastCode(String countryCode, String mobile) {
    return codes.get(phoneKey(countryCode, mobile));
  }

  private static String phoneKey(String countryCode, String mobile) {
    return (countryCode == null || countryCode.isEmpty() ? "+86" : countryCode) + mobile;
  }

  /** Six digits, or four for a sign-up code (type 1), the length the sign-up screen takes. */
  private Map<String, Object> requestCode(ApiStubServer.Request r) {
    String code = "1".equals(r.param("type")) ? String.format("%04d", mRandom.nextInt(10000))
        : String.format("%06d", mRandom.nextInt(1000000));
    codes.put(phoneKey(r.param("mobileCountryCode"), r.require("mobile")), code);
    lastTexted = code;
    return new LinkedHashMap<>();
  }

  /** The code sent to the phone must match; it is used up. */
  void checkCode(String countryCode, String mobile, String code) {
    String key = phoneKey(countryCode, mobile);
    if (code == null || !code.equals(codes.get(key))) {
      throw new ApiStubServer.ApiError(RESULT_WRONG_CODE, "wrong verification code");
    }
    codes.remove(key);
  }

  private Map<String, Object> findByPhone(String countryCode, String mobile) {
    String key = phoneKey(countryCode, mobile);
    for (Map<String, Object> user : mServer.users.values()) {
      if (user.get("mobile") != null && key.equals(phoneKey((String) user.get("mobileCountryCode"), (String) user.get("mobile")))) {
        return user;
      }
    }
    return null;
  }

  private Map<String, Object> mobileCheck(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    Map<String, Object> user = findByPhone(r.param("mobileCountryCode"), r.require("mobile"));
    data.put("registered", user != null);
    data.put("hasPassword", user != null && user.get("password") != null);
    return data;
  }

  private Map<String, Object> codeLogin(ApiStubServer.Request r) {
    String countryCode = r.param("mobileCountryCode");
    String mobile = r.require("mobile");
    checkCode(countryCode, mobile, r.require("code"));
    List<Map<String, Object>> sharing = new ArrayList<>();
    for (Map<String, Object> candidate : mServer.users.values()) {
      if (candidate.get("mobile") != null
          && phoneKey(countryCode, mobile).equals(phoneKey((String) candidate.get("mobileCountryCode"), (String) candidate.get("mobile")))) {
        sharing.add(candidate);
      }
    }
    if (sharing.size() > 1) {
      // Several accounts on one phone: the app lists them and logs in the picked one by token.
      String passToken = UUID.randomUUID().toString();
      List<Map<String, Object>> infos = new ArrayList<>();
      for (Map<String, Object> candidate : sharing) {
        candidate.put("passToken", passToken);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", candidate.get("user_id"));
        info.put("user_name", candidate.get("user_name"));
        infos.add(info);
      }
      Map<String, Object> data = new LinkedHashMap<>();
      data.put("mobile", mobile);
      data.put("mobileCountryCode", countryCode);
      data.put("passToken", passToken);
      data.put("userInfos", infos);
      throw new ApiStubServer.ApiError(RESULT_MULTIPLE_ACCOUNTS, "several accounts use this phone", data);
    }
    Map<String, Object> user = findByPhone(countryCode, mobile);
    boolean isNew = user == null;
    if (isNew) {
      user = addPhoneUser(countryCode == null ? "+86" : countryCode, mobile, null, "user" + mobile);
    }
    return loginAnswer(user, deviceOf(r), isNew);
  }

  private Map<String, Object> passwordLogin(ApiStubServer.Request r) {
    Map<String, Object> user = findByPhone(r.param("mobileCountryCode"), r.require("mobile"));
    if (user == null) {
      throw new ApiStubServer.ApiError(RESULT_NO_USER, "no such user");
    }
    if (!r.require("password").equals(user.get("password"))) {
      throw new ApiStubServer.ApiError(RESULT_WRONG_PASSWORD, "wrong password");
    }
    return loginAnswer(user, deviceOf(r), false);
  }

  private Map<String, Object> register(ApiStubServer.Request r) {
    String countryCode = r.param("mobileCountryCode");
    String mobile = r.require("mobile");
    checkCode(countryCode, mobile, r.require("mobileCode"));
    if (findByPhone(countryCode, mobile) != null) {
      throw new ApiStubServer.ApiError(RESULT_PHONE_TAKEN, "phone already registered");
    }
    String name = r.param("userName");
    Map<String, Object> user = addPhoneUser(countryCode == null ? "+86" : countryCode, mobile, r.require("password"),
        name == null || name.isEmpty() ? "user" + mobile : name);
    Map<String, Object> answer = loginAnswer(user, deviceOf(r), true);
    // The sign-up reply names its tokens by the session cookie names.
    answer.put("kuaishou.api_st", answer.get("token"));
    answer.put("kuaishou.api_client_salt", answer.get("token_client_salt"));
    return answer;
  }

  /** The reset names no phone: the code picks the phone it was sent to. */
  private Map<String, Object> resetPassword(ApiStubServer.Request r) {
    String code = r.require("code");
    String phone = null;
    for (Map.Entry<String, String> entry : codes.entrySet()) {
      if (entry.getValue().equals(code)) {
        phone = entry.getKey();
      }
    }
    if (phone == null) {
      throw new ApiStubServer.ApiError(RESULT_WRONG_CODE, "wrong verification code");
    }
    codes.remove(phone);
    Map<String, Object> user = null;
    for (Map<String, Object> candidate : mServer.users.values()) {
      if (phone.equals(phoneKey((String) candidate.get("mobileCountryCode"), (String) candidate.get("mobile")))) {
        user = candidate;
      }
    }
    if (user == null) {
      throw new ApiStubServer.ApiError(RESULT_NO_USER, "no such user");
    }
    user.put("password", r.require("password"));
    return loginAnswer(user, deviceOf(r), false);
  }

  /** Quick login: the pass token an earlier login handed out logs that user in again. */
  private Map<String, Object> tokenLogin(ApiStubServer.Request r) {
    Map<String, Object> user = mServer.users.get(r.require("userId"));
    if (user == null || user.get("passToken") == null || !user.get("passToken").equals(r.param("passToken"))) {
      throw new ApiStubServer.ApiError(RESULT_NOT_LOGGED_IN, "login expired");
    }
    return loginAnswer(user, deviceOf(r), false);
  }

  private Map<String, Object> thirdPlatformLogin(ApiStubServer.Request r) {
    String key = "platform:" + r.require("platform") + ":" + r.require("open_id");
    r.require("access_token");
    Map<String, Object> user = null;
    for (Map<String, Object> candidate : mServer.users.values()) {
      if (Boolean.TRUE.equals(candidate.get(key))) {
        user = candidate;
      }
    }
    boolean isNew = user == null;
    if (isNew) {
      user = mServer.addUser(String.valueOf(mNextUserId.incrementAndGet()), r.param("platform") + " user");
      user.put(key, Boolean.TRUE);
    }
    Map<String, Object> data = loginAnswer(user, deviceOf(r), isNew);
    data.put("bind_phone_required", user.get("mobile") == null);
    return data;
  }

  private Map<String, Object> wechatCode(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("access_token", "wx-" + r.require("code"));
    data.put("refresh_token", "wxr-" + r.param("code"));
    data.put("openid", "openid-" + r.param("code"));
    data.put("errcode", 0);
    return data;
  }

  /** Answers the phone verification that a 1190 asked for: trusts the device and logs in. */
  private Map<String, Object> verifyTrustDevice(ApiStubServer.Request r) {
    String token = r.param("verifyTrustDeviceToken");
    // The account page's verification sends no token: the session's own pending request is meant.
    for (Map.Entry<String, String> pending : mPendingVerifications.entrySet()) {
      if (token == null && r.userId != null && r.userId.equals(pending.getValue())) {
        token = pending.getKey();
      }
    }
    String userId = token == null ? null : mPendingVerifications.remove(token);
    if (userId == null && r.userId != null) {
      userId = r.userId;
    }
    Map<String, Object> user = userId == null ? null : mServer.users.get(userId);
    if (user == null) {
      throw new ApiStubServer.ApiError(RESULT_NO_USER, "no pending verification");
    }
    checkCode(r.param("mobileCountryCode"), r.require("mobile"), r.require("mobileCode"));
    if (token != null && mOpenOnVerify.remove(token) != null) {
      user.put("trustDeviceOn", Boolean.TRUE);
    }
    trust(userId, deviceOf(r), r.param("deviceName"), r.param("deviceMod"));
    return loginAnswer(user, deviceOf(r), false);
  }

  private Map<String, Object> bindPhone(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    String countryCode = r.param("mobileCountryCode");
    String mobile = r.require("mobile");
    checkCode(countryCode, mobile, r.require("mobileCode"));
    Map<String, Object> owner = findByPhone(countryCode, mobile);
    if (owner != null && owner != user) {
      throw new ApiStubServer.ApiError(RESULT_PHONE_TAKEN, "phone bound to another account");
    }
    user.put("mobile", mobile);
    user.put("mobileCountryCode", countryCode == null ? "+86" : countryCode);
    if (r.param("publicKey") != null) {
      trust((String) user.get("user_id"), deviceOf(r), r.param("deviceName"), r.param("deviceMod"));
    }
    return new LinkedHashMap<>();
  }

  private Map<String, Object> verifyMobile(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    String countryCode = r.param("mobileCountryCode");
    String mobile = r.require("mobile");
    if (!phoneKey(countryCode, mobile).equals(phoneKey((String) user.get("mobileCountryCode"), (String) user.get("mobile")))) {
      throw new ApiStubServer.ApiError(RESULT_WRONG_CODE, "not this account's phone");
    }
    checkCode(countryCode, mobile, r.require("verifyCode"));
    // The change-phone step that follows names the same code again.
    mVerifiedCodes.put(phoneKey(countryCode, mobile), r.require("verifyCode"));
    return new LinkedHashMap<>();
  }

  private Map<String, Object> rebindMobile(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    if (!r.require("verifyCode").equals(mVerifiedCodes.remove(phoneKey(r.param("mobileCountryCode"), r.require("mobile"))))) {
      checkCode(r.param("mobileCountryCode"), r.require("mobile"), r.require("verifyCode"));
    }
    String newCountryCode = r.param("newMobileCountryCode");
    String newMobile = r.require("newMobile");
    checkCode(newCountryCode, newMobile, r.require("newVerifyCode"));
    if (findByPhone(newCountryCode, newMobile) != null) {
      throw new ApiStubServer.ApiError(RESULT_PHONE_TAKEN, "phone bound to another account");
    }
    user.put("mobile", newMobile);
    user.put("mobileCountryCode", newCountryCode == null ? "+86" : newCountryCode);
    return new LinkedHashMap<>();
  }

  private Map<String, Object> protectionStatus(ApiStubServer.Request r) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("trustDeviceOn", Boolean.TRUE.equals(currentUser(r).get("trustDeviceOn")));
    return data;
  }

  /**
   * Turning protection on needs a bound phone (else 1192) and that phone verified on this device:
   * the answer is 1190 with a verification token; verifyTrustDevice with it turns protection on.
   */
  private Map<String, Object> openProtection(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    if (user.get("mobile") == null) {
      throw new ApiStubServer.ApiError(RESULT_BIND_PHONE, "bind a phone first");
    }
    String verifyToken = UUID.randomUUID().toString();
    mPendingVerifications.put(verifyToken, r.userId);
    mOpenOnVerify.put(verifyToken, Boolean.TRUE);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("userId", r.userId);
    data.put("mobile", user.get("mobile"));
    data.put("mobileCountryCode", user.get("mobileCountryCode"));
    data.put("trustDeviceToken", verifyToken);
    throw new ApiStubServer.ApiError(RESULT_VERIFY_PHONE, "verify your phone to turn on protection", data);
  }

  private Map<String, Object> closeProtection(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    checkCode(r.param("mobileCountryCode"), r.require("mobile"), r.require("verifyCode"));
    user.put("trustDeviceOn", Boolean.FALSE);
    return new LinkedHashMap<>();
  }

  private Map<String, Object> deviceList(ApiStubServer.Request r) {
    currentUser(r);
    Map<String, Object> data = new LinkedHashMap<>();
    List<Map<String, Object>> list = new ArrayList<>();
    for (Map<String, Object> device : devicesOf(r.userId)) {
      Map<String, Object> copy = new LinkedHashMap<>(device);
      copy.put("currentDevice", device.get("deviceId").equals(deviceOf(r)));
      list.add(copy);
    }
    data.put("trustDevices", list);
    return data;
  }

  private Map<String, Object> deleteDevice(ApiStubServer.Request r) {
    currentUser(r);
    String id = r.require("trustDeviceId");
    devicesOf(r.userId).removeIf(device -> id.equals(device.get("deviceId")));
    return deviceList(r);
  }

  private Map<String, Object> renameDevice(ApiStubServer.Request r) {
    currentUser(r);
    String id = r.require("trustDeviceId");
    String name = r.require("deviceName");
    for (Map<String, Object> device : devicesOf(r.userId)) {
      if (id.equals(device.get("deviceId"))) {
        device.put("deviceName", name);
        return new LinkedHashMap<>();
      }
    }
    throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such device");
  }

  private Map<String, Object> createKwaiId(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    String kwaiId = r.require("kwaiId");
    for (Map<String, Object> other : mServer.users.values()) {
      if (other != user && kwaiId.equals(other.get("kwaiId"))) {
        throw new ApiStubServer.ApiError(RESULT_KWAI_ID_TAKEN, "id already taken");
      }
    }
    user.put("kwaiId", kwaiId);
    return new LinkedHashMap<>();
  }

  /** Profile edit: each field sent (name, sex, birthday, city, intro) replaces the stored one. */
  private Map<String, Object> modifyUser(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    String[][] fields = {{"user_name", "user_name"}, {"user_sex", "user_sex"}, {"birthdayTs", "birthday"},
        {"cityCode", "city"}, {"user_text", "user_text"}};
    for (String[] field : fields) {
      String value = r.param(field[0]);
      if (value != null) {
        if (field[0].equals("user_name") && value.trim().isEmpty()) {
          throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "nickname is empty");
        }
        user.put(field[1], value);
      }
    }
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("user_name", user.get("user_name"));
    data.put("successMessage", "");
    byte[] avatar = r.files.get("file");
    if (avatar != null) {
      // A new avatar: kept as sent and served under a new head url.
      avatars.put(r.userId, avatar);
      String path = "/avatar/" + r.userId + "-" + avatars.size() + ".png";
      mServer.images.put(path, avatar);
      String url = "http://" + mServer.host() + path;
      user.put("headurl", url);
      Map<String, Object> cdnUrl = new LinkedHashMap<>();
      cdnUrl.put("url", url);
      data.put("headurl", url);
      data.put("headurls", java.util.Collections.singletonList(cdnUrl));
      user.put("headurls", data.get("headurls"));
    }
    return data;
  }

  /** The introduction edit: "op" names the field (only user_text), "data" is its new text. */
  private Map<String, Object> modifyDescription(ApiStubServer.Request r) {
    if (!"user_text".equals(r.require("op"))) {
      throw new ApiStubServer.ApiError(ApiStubServer.RESULT_BAD_PARAM, "no such field");
    }
    currentUser(r).put("user_text", r.param("data") == null ? "" : r.param("data"));
    return new LinkedHashMap<>();
  }

  /** The avatar file each user uploaded last, by user id. */
  public final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();

  /** Unlinking a platform needs the phone's code; the last way to log in can't go (546). */
  private Map<String, Object> unbindPlatform(ApiStubServer.Request r) {
    Map<String, Object> user = currentUser(r);
    String platform = r.require("platform");
    if (user.get("mobile") == null) {
      throw new ApiStubServer.ApiError(546, "bind a phone before unlinking");
    }
    checkCode((String) user.get("mobileCountryCode"), (String) user.get("mobile"), r.require("mobileCode"));
    user.keySet().removeIf(key -> key.startsWith("platform:" + platform + ":"));
    return new LinkedHashMap<>();
  }

  private Map<String, Object> logout(ApiStubServer.Request r) {
    String token = r.param("kuaishou.api_st");
    if (token != null) {
      mServer.sessions.remove(token);
    }
    return new LinkedHashMap<>();
  }

  private Map<String, Object> currentUser(ApiStubServer.Request r) {
    Map<String, Object> user = r.userId == null ? null : mServer.users.get(r.userId);
    if (user == null) {
      throw new ApiStubServer.ApiError(RESULT_NOT_LOGGED_IN, "not logged in");
    }
    return user;
  }

  private static String deviceOf(ApiStubServer.Request r) {
    String did = r.param("did");
    return did == null ? "unknown" : did;
  }

  private List<Map<String, Object>> devicesOf(String userId) {
    return trustedDevices.computeIfAbsent(userId, id -> new java.util.concurrent.CopyOnWriteArrayList<>());
  }

  private void trust(String userId, String deviceId, String name, String model) {
    for (Map<String, Object> device : devicesOf(userId)) {
      if (deviceId.equals(device.get("deviceId"))) {
        return;
      }
    }
    Map<String, Object> device = new LinkedHashMap<>();
    device.put("deviceId", deviceId);
    device.put("deviceName", name == null ? deviceId : name);
    device.put("deviceModel", model == null ? "" : model);
    device.put("osVersion", "");
    devicesOf(userId).add(device);
  }

  /**
   * A session for the user, or for a protected account on an untrusted device, code 1190 naming
   * the phone to verify and a token for the verification.
   */
  private Map<String, Object> loginAnswer(Map<String, Object> user, String deviceId, boolean isNew) {
    String userId = (String) user.get("user_id");
    if (Boolean.TRUE.equals(user.get("trustDeviceOn"))) {
      boolean trusted = false;
      for (Map<String, Object> device : devicesOf(userId)) {
        trusted |= deviceId.equals(device.get("deviceId"));
      }
      if (!trusted) {
        String verifyToken = UUID.randomUUID().toString();
        mPendingVerifications.put(verifyToken, userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", userId);
        data.put("mobile", user.get("mobile"));
        data.put("mobileCountryCode", user.get("mobileCountryCode"));
        data.put("trustDeviceToken", verifyToken);
        throw new ApiStubServer.ApiError(RESULT_VERIFY_PHONE, "verify your phone on this device", data);
      }
    }
    ApiStubServer.Session session = mServer.login(userId);
    String passToken = UUID.randomUUID().toString();
    user.put("passToken", passToken);
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("token", session.token);
    data.put("token_client_salt", session.clientSalt);
    data.put("security_token", UUID.randomUUID().toString());
    data.put("passToken", passToken);
    data.put("sid", "gzone");
    data.put("is_new", isNew);
    data.put("userId", userId);
    Map<String, Object> info = new LinkedHashMap<>();
    info.put("user_id", userId);
    info.put("user_name", user.get("user_name"));
    info.put("user_sex", user.containsKey("user_sex") ? user.get("user_sex") : "U");
    info.put("kwaiId", user.get("kwaiId"));
    info.put("user_text", user.get("user_text"));
    // A user with no picture of their own has the default one's head URLs.
    info.put("headurls", user.containsKey("headurls") ? user.get("headurls") : new ArrayList<>());
    data.put("user", info);
    return data;
  }
}
