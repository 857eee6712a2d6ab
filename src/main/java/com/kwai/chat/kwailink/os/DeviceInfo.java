/*
 * Derives a per-network device key from the current connection and reports whether the device
 * counts as low on RAM. DeviceKeyProvider inherits its network checks from NetworkHelper.
 * MacAddressSource inherits the WiFi BSSID lookup from WifiInfoUtils. Both methods are static, so
 * the keyProvider instance only gives callers a handle to them.
 */
package com.kwai.chat.kwailink.os;

import com.kwai.chat.kwailink.debug.LinkLog;
import com.kwai.chat.kwailink.os.network.NetworkHelper;
import com.kwai.chat.kwailink.os.network.NetworkType;
import com.kwai.chat.kwailink.os.network.WifiInfoUtils;

public final class DeviceInfo
{
    public static final DeviceKeyProvider keyProvider = new DeviceKeyProvider();

    public static final class DeviceKeyProvider extends NetworkHelper
    {
        /**
         * The key depends on the connection: a mobile link uses the APN name, WiFi uses the BSSID,
         * Ethernet uses a fixed string, and any other type logs a warning and yields null.
         */
        public static String getDeviceKey() {
            String result = null;
            String key;
            if (isMobile()) {
                key = getApnName();
            }
            else if (isWifi()) {
                key = MacAddressSource.getBssid();
            }
            else if (NetworkType.ETHERNET.equals(getNetworkType())) {
                key = "ethernet";
            }
            else {
                LinkLog.warn("Network", "getKey Network(" + getNetworkType() + ") is unkown");
                key = result;
            }
            // an all-zero address is not a usable key
            if (!"00:00:00:00:00:00".equals(key)) {
                result = key;
            }
            return result;
        }
        
        /**
         * Low-RAM devices get longer connect and request timeouts.
         */
        public static boolean isLowEndDevice() {
            // Any failure while reaching the context or the system service returns false instead
            // of propagating.
            try {
                android.app.ActivityManager am = (android.app.ActivityManager) com.kwai.chat.kwailink.base.AppContext.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
                return am != null && am.isLowRamDevice();
            } catch (Throwable e) {
                return false;
            }
        }

        public static final class MacAddressSource extends WifiInfoUtils
        {
        }
    }
}
