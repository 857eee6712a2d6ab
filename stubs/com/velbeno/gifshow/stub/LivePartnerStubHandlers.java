package com.velbeno.gifshow.stub;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the API server's endpoints of the streamer side (live partner): the streamer's
 * own counters (fans, coins, diamonds), set per user in profiles; a user with none set has zeros.
 * Every call needs a login.
 */
public final class LivePartnerStubHandlers {

  public static final String MY_PROFILE = "/rest/gzone/live/mate/user/profile";

  /** Per user id: fansCount, ksCoin, ksZuan. */
  public final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();

  private LivePartnerStubHandlers() {}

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
    return partner;
  }

  private String requireUser(ApiStubServer.Request request) {
    if (request.userId == null) {
      throw new ApiStubServer.ApiError(LoginApiHandlers.RESULT_NOT_LOGGED_IN, "please log in");
    }
    return request.userId;
  }
}
