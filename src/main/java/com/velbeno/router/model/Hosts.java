/*
 * Maps route names to host-name lists, as read by Gson, and builds Host objects from them. Only
 * the names take part in equality and serialization. The built hosts are cached for lookups by
 * getHosts.
 */
package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host names by route name, as the bundled list and the server's domain config give them.
 */
public class Hosts implements Serializable {
  private static final long serialVersionUID = -2315742447412869011L;

  @SerializedName("hosts")
  public Map<String, List<String>> mHostNames;

  /**
   * Transient, so after deserialization it is null and the first getHosts call rebuilds it through
   * parse.
   */
  private transient Map<String, List<Host>> mHosts;

  /**
   * Turns the names into {@link Host}s once, so later lookups don't build them again.
   */
  public synchronized void parse() {
    Map<String, List<Host>> hosts = new HashMap<>();
    if (mHostNames != null) {
      for (Map.Entry<String, List<String>> entry : mHostNames.entrySet()) {
        List<Host> list = new ArrayList<>();
        // A route whose list is null still gets an entry, with an empty list.
        if (entry.getValue() != null) {
          for (String name : entry.getValue()) {
            list.add(new Host(name));
          }
        }
        hosts.put(entry.getKey(), list);
      }
    }
    mHosts = hosts;
  }

  public synchronized List<Host> getHosts(String routeName) {
    if (mHosts == null) {
      parse();
    }
    List<Host> hosts = mHosts.get(routeName);
    // An unknown route gets an immutable empty list, so callers must not add to the result.
    return hosts == null ? Collections.<Host>emptyList() : hosts;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Hosts)) {
      return false;
    }
    Hosts that = (Hosts) o;
    // Compares the names only; the cached Host lists play no part.
    return mHostNames != null ? mHostNames.equals(that.mHostNames) : that.mHostNames == null;
  }

  @Override
  public int hashCode() {
    return mHostNames != null ? mHostNames.hashCode() : 0;
  }
}
