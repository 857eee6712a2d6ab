package com.velbeno.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.widget.Toast;

import com.kwai.android.gzone.R;
import com.velbeno.utility.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Network state, cell and Wi-Fi identity, and url helpers.
 */
public final class NetworkUtil {

  private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

  /** Told once the signal strength is known; hasPermission says whether cell info may be read. */
  public interface SignalListener {
    void onSignalChanged(int rssi, boolean hasPermission);
  }

  private NetworkUtil() {
  }

  public static NetworkInfo getActiveNetworkInfo(Context context) {
    try {
      ConnectivityManager cm =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      return cm == null ? null : cm.getActiveNetworkInfo();
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isNetworkConnected(Context context) {
    return NetworkUtils.isNetworkAvailable(context);
  }

  public static boolean isWifiConnected(Context context) {
    try {
      return NetworkUtils.isWifiConnected(context);
    } catch (Exception e) {
      return false;
    }
  }

  public static boolean isMobileConnected(Context context) {
    try {
      return NetworkUtils.isMobileConnected(context);
    } catch (Exception e) {
      return false;
    }
  }

  /** The active network's name: "LTE"-like subtype names on mobile, "WIFI", or "unknown". */
  public static String getNetworkType(Context context) {
    try {
      return NetworkUtils.getNetworkType(context);
    } catch (Exception e) {
      return "unknown";
    }
  }

  /** The active network's generation: "wifi", "2g", "3g", "4g", or "unknown". */
  public static String getNetworkTypeName(Context context) {
    NetworkInfo info = getActiveNetworkInfo(context);
    if (info == null || !info.isConnected()) {
      return "unknown";
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return "wifi";
    }
    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
      return "unknown";
    }
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_LTE:
        return "4g";
      default:
        return "unknown";
    }
  }

  /** Names the current network: the Wi-Fi BSSID (or SSID), else the network type and operator. */
  public static String getNetworkKey(Context context) {
    if (isWifiConnected(context)) {
      String bssid = getBssid(context);
      return "wifi:" + (StringUtils.isEmpty(bssid) ? getSsid(context) : bssid);
    }
    return getNetworkType(context) + ":" + getIspName(context);
  }

  /** The mobile operator's name, "" when there is none. */
  public static String getIspName(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      return tm == null ? "" : StringUtils.emptyIfNull(tm.getNetworkOperatorName());
    } catch (Exception e) {
      return "";
    }
  }

  private static WifiInfo getWifiInfo(Context context) {
    try {
      WifiManager wm = (WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE);
      return wm == null ? null : wm.getConnectionInfo();
    } catch (Exception e) {
      return null;
    }
  }

  /** The Wi-Fi network name without the quotes Android puts around it. */
  public static String getSsid(Context context) {
    WifiInfo info = getWifiInfo(context);
    if (info == null || info.getSSID() == null) {
      return "";
    }
    String ssid = info.getSSID();
    if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
      ssid = ssid.substring(1, ssid.length() - 1);
    }
    return ssid;
  }

  public static String getBssid(Context context) {
    WifiInfo info = getWifiInfo(context);
    return info == null ? "" : StringUtils.emptyIfNull(info.getBSSID());
  }

  private static TelephonyManager getTelephony(Context context) {
    return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  private static boolean hasCellPermission(Context context) {
    return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        == PackageManager.PERMISSION_GRANTED
        || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  private static GsmCellLocation getGsmCellLocation(Context context) {
    try {
      TelephonyManager tm = getTelephony(context);
      CellLocation location = tm == null ? null : tm.getCellLocation();
      return location instanceof GsmCellLocation ? (GsmCellLocation) location : null;
    } catch (Exception e) {
      return null;
    }
  }

  /** Location area code of the serving cell, -1 when unknown. */
  public static int getLac(Context context) {
    GsmCellLocation location = getGsmCellLocation(context);
    return location == null ? -1 : location.getLac();
  }

  /** Id of the serving cell, -1 when unknown. */
  public static int getCid(Context context) {
    GsmCellLocation location = getGsmCellLocation(context);
    return location == null ? -1 : location.getCid();
  }

  /** Mobile country code (first three digits of the operator), -1 when unknown. */
  public static int getMcc(Context context) {
    String operator = getOperatorCode(context);
    if (operator.length() < 3) {
      return -1;
    }
    return parseInt(operator.substring(0, 3));
  }

  /** Mobile network code (the operator's digits after the country code), -1 when unknown. */
  public static int getMnc(Context context) {
    String operator = getOperatorCode(context);
    if (operator.length() < 4) {
      return -1;
    }
    return parseInt(operator.substring(3));
  }

  /** The operator's MCC and MNC, e.g. "46000"; "" when there is none. */
  public static String getOperatorCode(Context context) {
    try {
      TelephonyManager tm = getTelephony(context);
      return tm == null ? "" : StringUtils.emptyIfNull(tm.getNetworkOperator());
    } catch (Exception e) {
      return "";
    }
  }

  private static int parseInt(String text) {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  /**
   * Reads the signal strength once and tells the listener on the main thread. Without telephony
   * the listener is told at once with rssi -1.
   */
  public static void addSignalListener(final Context context, final SignalListener listener) {
    final boolean hasPermission = hasCellPermission(context);
    final TelephonyManager tm;
    try {
      tm = getTelephony(context);
    } catch (Exception e) {
      ThreadUtils.runOnUiThread(() -> listener.onSignalChanged(-1, hasPermission));
      return;
    }
    if (tm == null) {
      ThreadUtils.runOnUiThread(() -> listener.onSignalChanged(-1, hasPermission));
      return;
    }
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
          private boolean mDone;

          @Override
          public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            if (mDone) {
              return;
            }
            mDone = true;
            tm.listen(this, PhoneStateListener.LISTEN_NONE);
            int rssi = signalStrength.isGsm()
                ? signalStrength.getGsmSignalStrength() : signalStrength.getCdmaDbm();
            listener.onSignalChanged(rssi, hasPermission);
          }
        };
        try {
          tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
          listener.onSignalChanged(-1, hasPermission);
        }
      }
    });
  }

  /** The host of a url, or null when the url has none. */
  public static String getHost(String url) {
    if (StringUtils.isEmpty(url)) {
      return null;
    }
    try {
      return Uri.parse(url).getHost();
    } catch (Exception e) {
      return null;
    }
  }

  /** The url's host when it is an IPv4 address, else "" (nothing is resolved here). */
  public static String getIpFromUrl(String url) {
    String host = getHost(url);
    return host != null && IPV4.matcher(host).matches() ? host : "";
  }

  public static String urlDecode(String text) {
    try {
      return URLDecoder.decode(StringUtils.emptyIfNull(text), "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      return StringUtils.emptyIfNull(text);
    }
  }

  /** Tells the user the network is unavailable when it is. */
  public static void showToast(Context context) {
    if (context != null && !isNetworkConnected(context)) {
      ThreadUtils.runOnUiThread(() ->
          Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show());
    }
  }

  /** The first non-loopback IPv4 address of this device, or null. */
  public static String getLocalIpAddress() {
    try {
      for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
        for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
          if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
            return address.getHostAddress();
          }
        }
      }
    } catch (java.net.SocketException | NullPointerException e) {
      return null;
    }
    return null;
  }
}
