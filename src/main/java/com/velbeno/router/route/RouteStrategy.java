package com.velbeno.router.route;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velbeno.router.RouterConfig;
import com.velbeno.router.model.Host;
import com.velbeno.router.model.Hosts;
import com.velbeno.router.store.SslSocketFactories;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

/**
 * One route's hosts in order of preference and the one in use. A failed host hands over to the
 * next one, and the last one to the first.
 */
public abstract class RouteStrategy {

  public final String name;
  public final boolean https;
  public boolean mUseHttps;

  private final List<Host> mHosts = new ArrayList<>();
  private final List<String> mSslUrls = new ArrayList<>();
  private int mCurrent;

  protected RouteStrategy(String name, boolean https) {
    this.name = name;
    this.https = https;
    this.mUseHttps = https;
  }

  /**
   * Reads this route's saved hosts back from the store; false when none were saved.
   */
  public synchronized boolean isStored(SharedPreferences store) {
    String saved = store.getString(name + "_hosts", null);
    if (saved == null) {
      return false;
    }
    mHosts.clear();
    for (String host : TextUtils.split(saved, ",")) {
      if (!TextUtils.isEmpty(host)) {
        mHosts.add(new Host(host));
      }
    }
    mCurrent = Math.min(store.getInt(name + "_current", 0), Math.max(mHosts.size() - 1, 0));
    return true;
  }

  public void saveTo(SharedPreferences store) {
    // the store is written outside the lock: a write that waits must not hold up the route's readers
    List<String> names = new ArrayList<>();
    int current;
    synchronized (this) {
      for (Host host : mHosts) {
        names.add(host.mHost);
      }
      current = mCurrent;
    }
    store.edit().putString(name + "_hosts", TextUtils.join(",", names))
        .putInt(name + "_current", current).apply();
  }

  public synchronized void setHosts(List<Host> hosts, List<String> sslUrls) {
    mHosts.clear();
    mHosts.addAll(hosts);
    mSslUrls.clear();
    mSslUrls.addAll(sslUrls);
    mCurrent = 0;
  }

  /**
   * The host in use, or null when the route has none.
   */
  public synchronized Host getDefaultHost() {
    return mHosts.isEmpty() ? null : mHosts.get(mCurrent);
  }

  public synchronized int getHostCount() {
    return mHosts.size();
  }

  /**
   * Puts the host first and uses it.
   */
  public synchronized void setHost(Host host) {
    mHosts.remove(host);
    mHosts.add(0, host);
    mCurrent = 0;
  }

  /**
   * Moves on from the failed host when it is still the one in use; a host that was already
   * switched away from changes nothing.
   */
  public synchronized void switchHost(Host failed) {
    if (!mHosts.isEmpty() && mHosts.get(mCurrent).equals(failed)) {
      mCurrent = (mCurrent + 1) % mHosts.size();
    }
  }

  public SSLSocketFactory getSslSocketFactory(String overrideHost) {
    return SslSocketFactories.getFactory();
  }

  /**
   * The server's hosts for this route go to idc, the bundled ones to all.
   */
  public void collectHosts(List<Host> all, List<Host> idc, Hosts hosts, RouterConfig config) {
    if (config != null && config.mHosts != null) {
      idc.addAll(config.mHosts.getHosts(name));
    }
    if (hosts != null) {
      all.addAll(hosts.getHosts(name));
    }
  }
}
