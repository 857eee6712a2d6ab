package com.velbeno.router.store;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactories {

  private SslSocketFactories() {}

  /**
   * The platform's standard factory, which checks certificates against the system's trust store.
   */
  public static SSLSocketFactory getFactory() {
    return HttpsURLConnection.getDefaultSSLSocketFactory();
  }
}
