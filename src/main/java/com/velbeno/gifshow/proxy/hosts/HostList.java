/*
 * Turns a request's redirect chain into a list of server addresses, pairing each location with the
 * status code it answered with.
 */
package com.velbeno.gifshow.proxy.hosts;

import com.google.gson.annotations.SerializedName;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.video.proxy.source.HttpSource;

import java.util.ArrayList;
import java.util.List;

public final class HostList {

  public static final class ServerAddress {
    @SerializedName("response_code")
    public final int responseCode;
    @SerializedName("location")
    public final String location;
    @SerializedName("ip")
    public final String ip;

    public ServerAddress(int responseCode, String location) {
      this.responseCode = responseCode;
      this.location = location;
      // The IP is derived from location once, at construction.
      this.ip = NetworkUtil.getIpFromUrl(this.location);
    }
  }

  /**
   * Each location takes the status of the hop that left it: the original gets the first redirect's
   * code and the final location gets 200. Example: original A with redirects (302, B) and (301, C)
   * gives (302, A), (301, B), (200, C); an empty list gives just (200, A).
   */
  public static List<ServerAddress> buildHostList(String original, List<HttpSource.Redirect> redirects) {
    final int count = redirects.size();
    String[] locations = new String[count + 1];
    int[] statusCodes = new int[count + 1];

    locations[0] = original;
    statusCodes[count] = 200;
    for (int i = 0; i < count; i++) {
      HttpSource.Redirect redirect = redirects.get(i);
      locations[i + 1] = redirect.location;
      statusCodes[i] = redirect.statusCode;
    }

    List<ServerAddress> servers = new ArrayList<ServerAddress>();
    for (int i = 0; i < count + 1; i++) {
      servers.add(new ServerAddress(statusCodes[i], locations[i]));
    }

    return servers;
  }
}
